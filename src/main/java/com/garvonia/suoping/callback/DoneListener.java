/*
 * Single no-argument callback signalling that a piece of work finished.
 */
package com.garvonia.suoping.callback;

public interface DoneListener {
	public void onDone();
}
