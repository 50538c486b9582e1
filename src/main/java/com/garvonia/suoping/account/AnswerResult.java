/*
 * Three constants naming answer outcomes; their declaration order fixes their ordinal values.
 */
package com.garvonia.suoping.account;

public enum AnswerResult{
    ANSWER_CORRECT,ANSWER_WRONG,GET_BONUS
}
