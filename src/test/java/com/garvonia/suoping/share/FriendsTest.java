package com.garvonia.suoping.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.image.ApiClient;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.wxapi.WXEntryActivity;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubhost.LaunchApp;

public class FriendsTest extends AppTest {

	/**
	 * J38: a friend enters the user's invite code and installs an offer; the friend circle shows the friend, the
	 * friend's task pays its reward once, the list counts the open task, the share card shares the invite and the
	 * QR dialog shows the invite URL.
	 */
	@Test
	public void friendCircleListTasksShareCardAndQrCode() throws Exception {
		openTab("收益");
		// another user (a second device) enters this user's code
		JSONObject friend = request("addUser", new JSONObject());
		long fid = friend.getLong("uid");
		request("addReferral", new JSONObject().put("uid", fid).put("shareCode", app().userInfo.code));
		settle();
		request("deposit", new JSONObject().put("uid", fid).put("dtype", 2).put("appId", 101).put("pkg", "org.example.offer.notes"));
		String name = String.valueOf(friend.getLong("shareCode"));

		click("立即邀请");
		assertTrue(shows("神灯朋友圈") && shows(name));
		back();
		click("立即邀请");
		click(name);
		click("领取");
		assertFalse(shows("领取"));
		assertTrue(shows("已完成"));
		JSONArray history = server.user(app().userInfo.uid).getJSONArray("history");
		assertEquals(501, history.getJSONObject(history.length() - 1).getInt("actionType"));
		assertEquals(10, history.getJSONObject(history.length() - 1).getInt("cents"));

		// the five-install task is open: its row opens the share card, which shares the invite
		click("朋友下载赚钱5次");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(application().getPackageManager()).installPackage(weChat);
		ShareActivityTest.tapIcon("微信好友");
		Robolectric.buildActivity(WXEntryActivity.class, ShareActivityTest.started(WXEntryActivity.class)).create();
		settle();
		assertTrue(app().cacheManager.hasShared);
		// the card closed itself; back to the friend circle
		back();
		// the arrow after the friends opens the list
		ViewGroup header = (ViewGroup) ShareActivityTest.find(LaunchApp.rootViews().get(LaunchApp.rootViews().size() - 1), "神灯朋友圈").getParent().getParent();
		ViewGroup friendRow = (ViewGroup) header.getChildAt(1);
		((ViewGroup) friendRow.getChildAt(4)).getChildAt(0).performClick();
		settle();
		assertTrue(shows("1位朋友    1个任务"));
		back();

		click("扫描下载");
		assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
		assertEquals(app().shareSdUrl + "/" + CommonUtils.buildTokenUrl(app().userInfo.uid),
				ShareActivityTest.qrText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	/** the back key on the top window */
	static void back() throws InterruptedException {
		View top = LaunchApp.rootViews().get(LaunchApp.rootViews().size() - 1);
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** a request to the server stand-in as the app sends it; "uid" names the user it is for */
	static JSONObject request(String act, JSONObject params) throws Exception {
		Method m = ApiClient.class.getDeclaredMethod("requestJson", JSONObject.class);
		m.setAccessible(true);
		return (JSONObject) m.invoke(app().adManager, new JSONObject().put("act", act).put("params", params));
	}
}
