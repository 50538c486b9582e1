/*
 * A Runnable that applies a server response's stats to the app, then clears the client's
 * initialized flag.
 */
package com.garvonia.suoping.image;

import org.json.JSONObject;

class ResponseHandler implements Runnable {
	
	final ApiClient it;
	final JSONObject response;
	
	ResponseHandler(final ApiClient it, final JSONObject response) {
		this.it = it;
		this.response = response;
	}
	
	@Override
	public void run() {
		it.app.applyStats(response);
		it.initialized = false;
	}
}
