/*
 * Task states that refreshTaskStatus derives from a person's task list.
 */
package com.garvonia.suoping.database;

public enum  TaskStatus {
    NONE,
    UNDONE,
    TO_RECEIVE,
    RECEIVED,
}
