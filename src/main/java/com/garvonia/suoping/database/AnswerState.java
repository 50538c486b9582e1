/*
 * Answer outcome for a question; Question stores its ordinal, so reordering constants changes
 * stored meaning.
 */
package com.garvonia.suoping.database;

public enum AnswerState {
	NOT_ANSWER,
	ANSWER_CORRECT,
	ANSWER_WRONG,
	PENDING_TOMORROW
}
