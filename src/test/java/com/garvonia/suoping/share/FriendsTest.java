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
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.image.ApiClient;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.wxapi.WXEntryActivity;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubhost.LaunchApp;

public class FriendsTest extends AppTest {

	/**
	 * Two friends enter the user's invite code, one installs an offer; the friend circle shows them and each
	 * friend's invite reward is recorded once, the friend's task pays its reward once, the list counts the open tasks,
	 * the share card shares the invite and the QR dialog shows the invite URL.
	 */
	@Test
	public void friendCircleListTasksShareCardAndQrCode() throws Exception {
		openTab("收益");
		// other users (second devices) enter this user's code, one after the other
		String[] names = new String[2];
		long fid = 0;
		for (int i = 0; i < names.length; i++) {
			JSONObject friend = request("addUser", new JSONObject());
			fid = friend.getLong("uid");
			request("addReferral", new JSONObject().put("uid", fid).put("shareCode", app().userInfo.code));
			names[i] = String.valueOf(friend.getLong("shareCode"));
		}
		settle();
		request("deposit", new JSONObject().put("uid", fid).put("dtype", 2).put("appId", 101).put("pkg", "org.example.offer.notes"));
		String name = names[1];

		click("立即邀请");
		int rewards = 0;
		for (Object record : IncomeRecord.queryIncomes(app().userInfo.uid, false))
			rewards += ((IncomeRecord) record).action == IncomeAction.INVITE_FRIEND ? 1 : 0;
		assertEquals(names.length, rewards);
		assertTrue(ShadowDialog.getLatestDialog() instanceof FriendShareDialog && shows(names[0]) && shows(name));
		back();
		click("立即邀请");
		click(name);
		click("领取");
		assertFalse(shows("领取"));
		assertTrue(shows("已完成"));
		JSONArray history = server.user(app().userInfo.uid).getJSONArray("history");
		assertEquals(501, history.getJSONObject(history.length() - 1).getInt("actionType"));
		assertEquals(10, history.getJSONObject(history.length() - 1).getInt("cents"));

		// the five-install task is open: its row opens the share card, which hands the invite to WeChat
		click("朋友下载赚钱5次");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(application().getPackageManager()).installPackage(weChat);
		ShareActivityTest.tapIcon("微信好友");
		ShareActivityTest.started(WXEntryActivity.class);
		// the card closed itself; back to the friend circle
		back();
		// the arrow after the friends opens the list
		ViewGroup friendRow = (ViewGroup) ShareActivityTest.find(LaunchApp.rootViews().get(LaunchApp.rootViews().size() - 1), name).getParent().getParent();
		((ViewGroup) friendRow.getChildAt(4)).getChildAt(0).performClick();
		settle();
		assertTrue(shows("2位朋友    3个任务"));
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
