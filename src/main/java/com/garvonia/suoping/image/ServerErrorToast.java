/*
 * A Runnable that shows the server-error string from resources as a long toast in the API client's
 * app context.
 */
package com.garvonia.suoping.image;

import android.widget.Toast;

import com.garvonia.suoping.R;

class ServerErrorToast implements Runnable {
	
	final ApiClient it;
	
	ServerErrorToast(final ApiClient it) {
		this.it = it;
	}
	
	@Override
	public void run() {
		final String errorText = it.app.context.getResources().getString(R.string.sever_error);
		Toast.makeText(it.app.context, errorText, Toast.LENGTH_LONG).show();
	}
}
