/*
 * Callback run when a HeaderBar's back button is clicked.
 */
package com.garvonia.suoping.common;

public interface BackListener {
	public void onBack();
}
