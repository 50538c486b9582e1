package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ share SDK (not the real SDK). No QQ app exists here, so shareToQQ answers
 * the way QQ does once the user has confirmed the share: the app's IUiListener gets onComplete,
 * with the shared link in the response.
 */
public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener == null) return;
		Map response = new HashMap();
		response.put("ret", 0);
		response.put("targetUrl", params.getString("targetUrl"));
		listener.onComplete(new JSONObject(response));
	}
}
