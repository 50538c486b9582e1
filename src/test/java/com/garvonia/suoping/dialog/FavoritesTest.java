/*
 * Follows one lock-screen picture from download to the 我的收藏 list, where it is set as wallpaper,
 * shared and then removed. The test fakes a connected Wi-Fi network and broadcasts the change so
 * the lock screen downloads its pictures. It then starts the lock screen twice: once to set off
 * the download, and once more after the images exist, so that the collect control appears. Each
 * later step is checked by what it leaves behind: the wallpaper bitmap, a toast, the share intent
 * and the empty collection.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvonia.suoping.LockActivity;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.share.ShareActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

public class FavoritesTest extends MeTabTest {

	/** A picture collected on the lock screen is listed under 我的收藏; it is set as wallpaper, shared and removed */
	@Test
	public void favouriteIsSetAsWallpaperSharedAndRemoved() throws Exception {
		awaitLoad(20000);
		// on Wi-Fi the lock screen's pictures are downloaded; the second lock screen shows them with the heart
		ConnectivityManager cm = (ConnectivityManager) application().getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		application().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// This first lock screen is closed at once; it only starts the download that the next line
		// polls for.
		start(LockActivity.class).finish();
		waitFor(() -> !LockImageBase.loadHomeImages(application()).isEmpty());
		start(LockActivity.class);
		// The collect listener's class is looked up by name, and the click lands on whichever
		// visible view uses it.
		clickOn(Class.forName("com.garvonia.suoping.CollectClickListener"));
		assertEquals(1, Message.getCollectedNews(application()).size());

		openTab("我");
		click("我的收藏");
		clickOn(FavoriteClickListener.class);
		clickOn(ShowMenuListener.class);
		click("设为壁纸");
		assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(application())).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertEquals("该图片已成功设为壁纸", toast());
		clickOn(ShowMenuListener.class);
		click("分享");
		// The 分享 item starts ShareActivity, and the intent it sent is read back from the
		// application's queue of started activities.
		Intent share = Shadows.shadowOf(application()).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The default of 0 makes a missing extra fail the assertion instead of passing by chance.
		assertEquals(3, share.getIntExtra("shareType", 0));
		click("取消收藏");
		assertTrue(shows("您暂时还没有收藏图片"));
		assertTrue(Message.getCollectedNews(application()).isEmpty());
	}
}
