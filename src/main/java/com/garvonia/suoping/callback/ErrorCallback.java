package com.garvonia.suoping.callback;

/**
 * onStart comes before the work; onError receives a failure message.
 */
public interface ErrorCallback {
	public void onStart();
	public void onError(String message);
}
