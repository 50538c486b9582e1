package com.garvonia.suoping.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.share.ShareActivity;
import com.garvonia.suoping.share.ShareActivityTest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WXEntryActivityTest extends AppTest {

	/** WeChat's answer to a news share reaches WXEntryActivity with the news share type, which pays the first news-share gift, once. */
	@Test
	public void weChatAnswerPaysTheGiftOfTheSharedType() throws Exception {
		awaitLoad(20000);
		// not on Wi-Fi: the news picture is not on disk, as after a notification on mobile data
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(application().getPackageManager()).installPackage(weChat);
		// as the news detail's share icon starts it: news 1 as a link
		Intent share = new Intent(application(), ShareActivity.class).putExtra("shareType", 2).putExtra("mid", 1);
		Robolectric.buildActivity(ShareActivity.class, share).setup().visible();
		settle();
		for (int i = 0; i < 2; i++) {
			ShareActivityTest.tapIcon("微信好友");
			Robolectric.buildActivity(WXEntryActivity.class, ShareActivityTest.started(WXEntryActivity.class)).create();
			settle();
		}
		JSONArray history = server.user(app().userInfo.uid).getJSONArray("history");
		// the share gifts: invite (903, 914, 5), news (908), picture (909)
		StringBuilder paid = new StringBuilder();
		for (int i = 0; i < history.length(); i++)
			if (java.util.Arrays.asList(5, 903, 908, 909, 914).contains(history.getJSONObject(i).getInt("actionType")))
				paid.append(history.getJSONObject(i).getInt("actionType")).append(':').append(history.getJSONObject(i).getInt("cents")).append(' ');
		assertEquals("908:5 ", paid.toString());
	}
}
