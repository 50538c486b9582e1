/*
 * Callback contract with two no-argument notices: confirmation and cancellation.
 */
package com.garvonia.suoping.callback;

public interface ConfirmListener {
	public void onConfirm();
	public void onCancel();
}
