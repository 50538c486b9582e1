/*
 * Handles taps on the dialog's bottom button using state fixed when the dialog was built. If the
 * app is not installed, a tap starts a download or cancels a running one. If it is installed, a
 * tap launches the app for a reward only when today's reward is positive, and otherwise shows a
 * come-back-tomorrow toast.
 */
package com.garvonia.suoping.offer;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;

class RewardButtonClickListener implements View.OnClickListener {
	final AppRewardDialog dialog;

	RewardButtonClickListener(AppRewardDialog appRewardDialog) {
		this.dialog = appRewardDialog;
	}

	@Override
	public void onClick(View v) {
		// 如果已经安装,就启动应用赚钱
		if (!dialog.installed) {
			// 下载赚钱功能
			if (dialog.appInfo.appEntry.dataSource == null) {
				// 添加下载
				dialog.appMain.downloadOffer(dialog.appInfo.appEntry);
				// Only a record that still has a reward due today is queued in pendingAds when its
				// download starts.
				if (dialog.rewardAmount > 0 && dialog.isToday) {
					dialog.appMain.pendingAds.add(dialog.appInfo);
				}
			} else {
				// 取消下载
				dialog.appInfo.appEntry.cancelTask();
				dialog.downloadButton.setText("下载赚钱");
			}
		} else {
			// 启动赚钱功能
			if (dialog.rewardAmount > 0 && dialog.isToday) {
				dialog.appMain.launchAndWatch(dialog.appInfo,
						new LaunchCallback(this));
			} else {
				ToastUtils.showShort(dialog.activity, "请于明日启动应用赚钱");
			}
		}
	}
}
