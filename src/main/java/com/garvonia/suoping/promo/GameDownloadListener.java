package com.garvonia.suoping.promo;

import android.webkit.DownloadListener;

/**
 * Downloads started on the game page go through the app's own downloader as the game entry.
 */
class GameDownloadListener implements DownloadListener {
	final GameWebDialog dialog;

	GameDownloadListener(GameWebDialog d) {
		this.dialog = d;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		GameEntry game = dialog.appMain.gameManager;
		game.setPackageName(url);
		dialog.appMain.downloadOffer(game);
	}
}
