/*
 * Callback run when a HeaderBar's right image button is clicked.
 */
package com.garvonia.suoping.common;

public interface SaveListener {
	public void onSave();
}
