package com.garvonia.suoping.dialog;

import android.view.View;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
	
	final QuickSettingsDialog dialog;
	
	InstallClickListener(QuickSettingsDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View v) {
		// getDownloadDir() is concatenated directly, so it must end with a separator. With
		// appId 7 the name ends in "<appInfo.pkgName>-7.zip".
		String fileName = dialog.appMain.getDownloadDir() + dialog.appMain.gameManager.appInfo.pkgName + "-" + String.valueOf(dialog.appMain.gameManager.appId) + ".zip";
    	File file = new File(fileName);
		// The file counts as complete only when its length equals expectedSize exactly. A partial
		// or oversized file leads to a download, not an install.
		if(!file.exists() || file.length() != dialog.appMain.gameManager.size) {
			// A null dataSource means no download has started yet. Otherwise the existing
			// download is left to run.
			if(dialog.appMain.gameManager.dataSource == null) {
				dialog.appMain.downloadOffer(dialog.appMain.gameManager);
			} else {
				dialog.appMain.downloadOffer(dialog.appMain.gameManager);
			}
		} else {
			// The dialog closes only when an install is started, not when a download begins.
			dialog.appMain.installApk(file, dialog.appMain.gameManager);
			dialog.dismiss();
		}
	}
	
}
