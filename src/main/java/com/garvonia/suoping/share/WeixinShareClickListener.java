/*
 * Guards the WeChat button: it checks that the WeChat package is installed before shareTo picks
 * the intent or SDK path. Otherwise a long toast appears and the dialog stays open.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

/** 点击微信标志分享 */
class WeixinShareClickListener implements View.OnClickListener
{
	final ShareDialog dialog;
	final SharePlatform channel;

	WeixinShareClickListener(ShareDialog dialog, SharePlatform channel)
	{
		this.dialog = dialog;
		this.channel = channel;
	}

	@Override
	public void onClick(View v)
	{
		if (dialog.appMain.isPackageInstalled("com.tencent.mm"))
		{
			dialog.shareTo(channel);
		}
		else
		{
			ToastUtils.showLong(dialog.activity, "您还没有安装微信");
		}
	}
}
