/*
 * Callback run after a MessageDialog's button has closed the dialog.
 */
package com.garvonia.suoping.common;

public interface ConfirmListener {
	public void onConfirm(); 
}
