package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): the share API that o.a hands out.
 */
public interface g {

	/** Registers the app with Weibo. */
	boolean a();

	/** Sends a share request. */
	boolean a(Activity activity, i request);

	/** Reads Weibo's answer from an intent and passes it to the handler. */
	boolean a(Intent intent, f handler);
}
