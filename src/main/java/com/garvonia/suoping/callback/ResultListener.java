/*
 * Callback receiving a message string on either success or failure.
 */
package com.garvonia.suoping.callback;

public interface ResultListener {
	public void onSuccess(String message);
	public void onFailure(String message);
}
