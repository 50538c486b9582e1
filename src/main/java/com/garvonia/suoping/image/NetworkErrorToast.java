/*
 * A Runnable that shows the network-error string from resources as a long toast in the API
 * client's app context.
 */
package com.garvonia.suoping.image;

import android.widget.Toast;

import com.garvonia.suoping.R;

class NetworkErrorToast implements Runnable {
	
	final ApiClient it;
	
	NetworkErrorToast(final ApiClient it) {
		this.it = it;
	}
	
	@Override
	public void run() {
		final String errorText = it.app.context.getResources().getString(R.string.network_error);
		Toast.makeText(it.app.context, errorText, Toast.LENGTH_LONG).show();
	}
}
