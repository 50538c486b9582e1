/*
 * Refreshes AppMain.networkStatus each time a broadcast arrives. LunchActivity.showCoverAndEnter
 * reads that status and skips the upgrade check when it is ERROR.
 */
package com.garvonia.suoping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

public class NetworkChangeReceiver extends BroadcastReceiver {
	AppMain appMain;
	
	public NetworkChangeReceiver(AppMain appMain) {
		this.appMain = appMain;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		appMain.networkStatus = CommonUtils.getNetworkType(context);
		DebugLog.log("network changed:"+appMain.networkStatus);
	}
}
