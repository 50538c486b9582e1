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
		// channelId 7 the name ends in "<gameInfo.serverHost>-7.zip".
		String fileName = dialog.appMain.getDownloadDir() + dialog.appMain.updatePackage.gameInfo.serverHost + "-" + String.valueOf(dialog.appMain.updatePackage.channelId) + ".zip";
    	File file = new File(fileName);
		// The file counts as complete only when its length equals expectedSize exactly. A partial
		// or oversized file leads to a download, not an install.
		if(!file.exists() || file.length() != dialog.appMain.updatePackage.expectedSize) {
			// A null downloadTask means no download has started yet. Otherwise the existing
			// download is resumed.
			if(dialog.appMain.updatePackage.downloadTask == null) {
				dialog.appMain.startDownload(dialog.appMain.updatePackage);
			} else {
				dialog.appMain.updatePackage.resume();
			}
		} else {
			// The dialog closes only when an install is started, not when a download begins.
			dialog.appMain.installPackage(file, dialog.appMain.updatePackage);
			dialog.dismiss();
		}
	}
	
}
