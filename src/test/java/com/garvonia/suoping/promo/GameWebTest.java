/*
 * Opens the game page from the 我 tab and finds its WebView by a depth-first search of the dialog's
 * view tree. The page's download listener is then given the game entry's CDN URL. The test waits
 * for the entry's dataSource to clear, then checks that the file named from its package and app id
 * has the entry's size and full progress.
 */
package com.garvonia.suoping.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvonia.suoping.AppTest;

import java.io.File;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class GameWebTest extends AppTest {

	/** "精品游戏推荐" opens the game page; a download the page starts goes to the app's downloader as the game entry. */
	@Test
	public void gamePageOpensAndItsDownloadRuns() throws Exception {
		openTab("我");
		click("精品游戏推荐");
		GameWebDialog dialog = (GameWebDialog) ShadowDialog.getLatestDialog();
		ShadowWebView page = Shadows.shadowOf((WebView) find(dialog.getWindow().getDecorView()));
		assertEquals("http://promo.example/z/?m=2&bq=236", page.getLastLoadedUrl());

		GameEntry game = app().gameManager;
		String url = app().cdnHost + game.appPath;
		page.getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
		// The listener must store the whole URL back in appPath, which held only the path before.
		assertEquals(url, game.appPath);
		for (int i = 0; i < 50 && game.dataSource != null; i++)
			Thread.sleep(100);
		File apk = new File(app().getDownloadDir(), game.appInfo.pkgName + "-" + game.appId + ".apk");
		assertTrue(game.size > 0);
		assertEquals(game.size, apk.length());
		assertEquals(100, game.progress);
	}

	static View find(View v) {
		if (v instanceof WebView)
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}
}
