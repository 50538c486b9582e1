package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat share SDK (not the real SDK). No WeChat app exists here, so sendReq
 * answers the way WeChat does once the user has confirmed the share: it starts the calling app's
 * <package>.wxapi.WXEntryActivity with the result, and handleIntent there hands a BaseResp with
 * ERR_OK to the app's IWXAPIEventHandler.
 */
class StandInWXAPI implements IWXAPI {

	static final String EXTRA_ERR_CODE = "stand_in_wx_err_code";

	final Context context;
	boolean registered;

	StandInWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		registered = appId != null && appId.length() > 0;
		return registered;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!registered || req == null) return false;
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
		intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
		handler.onResp(resp);
		return true;
	}
}
