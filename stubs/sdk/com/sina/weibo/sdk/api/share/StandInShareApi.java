package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo share SDK (not the real SDK). No Weibo app exists here, so a share request is answered the way Weibo does once the
 * user has confirmed it: the calling activity is started again (FLAG_ACTIVITY_SINGLE_TOP, so it
 * gets the intent in onNewIntent) with the result, and a(Intent, f) hands a response with code 0
 * to the app's handler.
 */
class StandInShareApi implements g {

	static final String EXTRA_CODE = "stand_in_weibo_code";

	final String appKey;
	boolean registered;

	StandInShareApi(String appKey) {
		this.appKey = appKey;
	}

	@Override
	public boolean a() {
		registered = appKey != null && appKey.length() > 0;
		return registered;
	}

	@Override
	public boolean a(Activity activity, i request) {
		if (!registered || request == null || request.b == null) return false;
		Intent intent = new Intent(activity, activity.getClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(EXTRA_CODE, 0);
		activity.startActivity(intent);
		return true;
	}

	@Override
	public boolean a(Intent intent, f handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_CODE)) return false;
		c response = new c();
		response.b = intent.getIntExtra(EXTRA_CODE, 0);
		handler.a(response);
		return true;
	}
}
