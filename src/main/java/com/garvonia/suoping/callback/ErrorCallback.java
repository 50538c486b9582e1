package com.garvonia.suoping.callback;

/**
 * onStart reports that the work succeeded; onError receives a failure message.
 */
public interface ErrorCallback {
	public void onStart();
	public void onError(String message);
}
