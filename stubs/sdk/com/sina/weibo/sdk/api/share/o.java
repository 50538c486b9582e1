package com.sina.weibo.sdk.api.share;

import android.content.Context;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): factory of the share API.
 */
public class o {

	public static g a(Context context, String appKey) {
		return new StandInShareApi(appKey);
	}
}
