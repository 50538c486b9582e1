/*
 * Click handler for the WiFi-only image row in settings: it only shows a short toast and changes
 * no setting.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class DataSaverClickListener implements View.OnClickListener {

	final SettingsActivity owner;
	
	DataSaverClickListener(SettingsActivity owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		ToastUtils.showShort(owner.activity, "为了不消耗用户流量，暂不建议设置");
	}

}
