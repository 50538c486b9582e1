/*
 * Callback pair for open and close notices, neither carrying data.
 */
package com.garvonia.suoping.callback;

public interface ToggleListener {
	public void onOpen();
	public void onClose();
}
