/*
 * Drives an offer's detail dialog from the 赚钱 tab: it checks the text, opens the screenshot
 * gallery from the second shot, then downloads over a same-size file already in the download
 * folder. The dialog's offer is the object the downloader updates, so its dataSource turning null
 * ends the wait, and its progress, size and md5 are checked against the file before the install
 * intent is read.
 */
package com.garvonia.suoping.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.account.LuckyEggTest;
import com.garvonia.suoping.util.CommonUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

public class OfferDetailTest extends AppTest {

	/** An offer's detail and its screenshot gallery open; its download runs with progress to the file, then the install is asked for. */
	@Test
	public void detailGalleryDownloadThenInstall() throws Exception {
		openTab("赚钱");
		click("随手记事");
		OfferDetailDialog detail = (OfferDetailDialog) ShadowDialog.getLatestDialog();
		assertTrue(shows("简单好用的记事本。"));
		assertTrue(shows("示例工作室"));

		ViewGroup shots = (ViewGroup) LuckyEggTest.find(detail.getWindow().getDecorView(), HorizontalScrollView.class);
		// The shots are the children of the scroll view's first child, so their count is the
		// number of screenshots shown.
		shots = (ViewGroup) shots.getChildAt(0);
		assertEquals(2, shots.getChildCount());
		shots.getChildAt(1).performClick();
		settle();
		GalleryDialog gallery = (GalleryDialog) ShadowDialog.getLatestDialog();
		assertTrue(gallery.isShowing());
		assertEquals(2, gallery.circles.size());
		gallery.dismiss();
		settle();

		// a file of the same size already in the shared download folder is fetched anew, not installed
		AppItem offer = detail.offer;
		File apk = new File(app().getDownloadDir(), offer.appInfo.pkgName + "-" + offer.appId + ".apk");
		Files.write(apk.toPath(), new byte[offer.size]);
		detail.downloadButton.performClick();
		// Polls up to 50 times at 100 ms, about 5 s in all, while dataSource is still set.
		for (int i = 0; i < 50 && offer.dataSource != null; i++)
			Thread.sleep(100);
		settle();
		assertEquals(100, offer.progress);
		assertEquals(offer.size, apk.length());
		assertEquals(offer.md5, CommonUtils.md5(apk));
		Intent install = Shadows.shadowOf(application()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}
}
