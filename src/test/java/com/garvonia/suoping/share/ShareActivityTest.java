package com.garvonia.suoping.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.wxapi.WXEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubhost.LaunchApp;

public class ShareActivityTest extends AppTest {

	/** The invite page shows the code and a QR code of the invite URL; QQ, WeChat and Weibo shares through the stand-ins end in the share reward. */
	@Test
	public void invitePageSharesToEachPlatform() throws Exception {
		ActivityController<ShareActivity> page = openInvitePage(true);
		long uid = app().userInfo.uid;
		assertTrue(shows(String.valueOf(app().userInfo.code)));
		assertEquals(app().shareSdUrl + "/" + CommonUtils.buildTokenUrl(uid), qrText(page.get().getWindow().getDecorView()));

		tapIcon("QQ好友");
		tapIcon("微信好友");
		// WeChat answers by starting the app's WXEntryActivity
		Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).create();
		settle();
		tapIcon("新浪微博");
		// Weibo answers by handing the invite page its result
		page.newIntent(started(ShareActivity.class));
		settle();
		// QQ: first and today-first invite gifts; WeChat and Weibo: plain shares
		assertEquals("0:903:10 0:914:5 1:5:0 2:5:0", shares(uid));
		assertTrue(app().cacheManager.hasShared);
	}

	/** A user who joined today gets the first-invite gift alone, and only once. */
	@Test
	public void firstInviteGiftOnceAndNoTodayGiftOnTheFirstDay() throws Exception {
		openInvitePage(false);
		tapIcon("QQ好友");
		tapIcon("QQ好友");
		assertEquals("0:5:0 0:903:10", shares(app().userInfo.uid));
	}

	/** From the app's start to the invite page (the 收益 tab's 立即邀请), with the share apps installed; an old user joined days ago. */
	static ActivityController<ShareActivity> openInvitePage(boolean oldUser) throws Exception {
		openTab("收益");
		if (oldUser)
			app().userInfo.uts -= 3 * 24 * 3600 * 1000L;
		for (String pkg : new String[] { "com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(application().getPackageManager()).installPackage(info);
		}
		click("立即邀请");
		ActivityController<ShareActivity> page = Robolectric.buildActivity(ShareActivity.class, started(ShareActivity.class)).setup().visible();
		settle();
		return page;
	}

	/** the next activity the app started, of this class */
	public static Intent started(Class<? extends Activity> cls) {
		for (Intent i; (i = shadowOf(application()).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()))
				return i;
		throw new AssertionError("not started: " + cls.getSimpleName());
	}

	/** taps the icon above a platform's label, in the top window that shows it */
	public static void tapIcon(String label) throws InterruptedException {
		View text = null;
		for (int i = LaunchApp.rootViews().size() - 1; text == null; i--)
			text = find(LaunchApp.rootViews().get(i), label);
		((ViewGroup) text.getParent()).getChildAt(0).performClick();
		settle();
	}

	public static View find(View v, String text) {
		if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText())))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** the text of the first QR code an ImageView under v shows, or null */
	public static String qrText(View v) {
		if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
			int[] px = new int[b.getWidth() * b.getHeight()];
			b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			try {
				return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
			} catch (Exception notQr) {
				return null;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String s = qrText(((ViewGroup) v).getChildAt(i));
			if (s != null)
				return s;
		}
		return null;
	}

	/** the server's share deposits, "platform:action:cents" sorted (the gifts of one share are paid at once) */
	static String shares(long uid) throws Exception {
		JSONArray history = server.user(uid).getJSONArray("history");
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < history.length(); i++)
			if (history.getJSONObject(i).has("shareType"))
				out.add(history.getJSONObject(i).getInt("shareType") + ":" + history.getJSONObject(i).getInt("actionType") + ":" + history.getJSONObject(i).getInt("cents"));
		java.util.Collections.sort(out);
		return String.join(" ", out);
	}
}
