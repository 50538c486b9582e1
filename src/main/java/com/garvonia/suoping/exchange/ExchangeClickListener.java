/*
 * Validates the exchange form when the claim button is tapped, then starts the order on the app's
 * background executor.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;

class ExchangeClickListener implements View.OnClickListener {
	final GameCardExchangeDialog dialog;

	ExchangeClickListener(GameCardExchangeDialog paramExchangeDialog) {
		dialog = paramExchangeDialog;
	}

	public void onClick(View paramView) {
		// A region must be picked only when the product defines regions.
		if ((!dialog.regions.isEmpty()) && (dialog.selectedRegion == null)) {
			ToastUtils.showShort(dialog.activity, "请选择区");
			return;
		}
		// A server is required only when the chosen region lists servers.
		if ((dialog.selectedRegion != null)
				&& (!dialog.selectedRegion.servers.isEmpty())
				&& (dialog.selectedServer == null)) {
			ToastUtils.showShort(dialog.activity, "请选择服务器");
			return;
		}
		String str = String.valueOf(dialog.accountInput.getText()).trim();
		if ("".equals(str)) {
			ToastUtils.showShort(dialog.activity, "请输入游戏账号");
			return;
		}
		// The progress dialog is stored on the dialog before the task starts, because each result
		// task dismisses it from there.
		dialog.loadingDialog = new ProgressDialog(dialog.activity);
		dialog.loadingDialog.show();
		dialog.appMain.executor.execute(new ExchangeTask(this, str));
	}
}
