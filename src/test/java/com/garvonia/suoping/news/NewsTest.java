package com.garvonia.suoping.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.garvonia.suoping.AppTest;
import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.dialog.SettingsActivity;
import com.garvonia.suoping.share.ShareActivity;
import com.garvonia.suoping.share.ShareActivityTest;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubhost.LaunchApp;

public class NewsTest extends AppTest {

	/**
	 * The news list shows the stand-in's news; a detail downloads its content and shows it, marks the message
	 * read and can be shared; the depth-setting detail pays its gift once.
	 */
	@Test
	public void newsListDetailShareAndDepthGift() throws Exception {
		CommonActivity activity = openTab("收益");
		// the news list (as 新闻头条 shows it once the lock screen has shown the news)
		new NewsDialog(activity, Message.listByType(MessageType.NEWS)).show();
		settle();
		assertTrue(shows("新闻头条"));
		click("锁屏赚钱小贴士");
		NewsDetailDialog detail = (NewsDetailDialog) ShadowDialog.getLatestDialog();
		String page = new String(Files.readAllBytes(new File("stubs/server/data/pages/news1.html").toPath()), "UTF-8");
		assertEquals(page, new String(Files.readAllBytes(detail.localFile.toPath()), "UTF-8"));
		WebView web = detail.webView;
		assertEquals("file:///" + detail.localFile.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
		assertTrue(Message.getById(1).read);

		// the page has loaded (the host's WebView reports it): the share icon leads to the news share
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		View share = detail.findViewById(R.id.right);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent intent = ShareActivityTest.started(ShareActivity.class);
		assertEquals(2, intent.getIntExtra("shareType", 0));
		assertEquals(1, intent.getIntExtra("mid", 0));
		back();
		back();

		// the depth-setting detail: from 收益 → 领取礼包 → 首次深度设置, then from the settings (我 → 设置 → 深度设置)
		click("领取礼包");
		click("首次深度设置");
		assertTrue(shows("深度设置"));
		back();
		back();
		new SettingsActivity(activity).show();
		settle();
		click("深度设置");
		assertTrue(ShadowDialog.getLatestDialog() instanceof NewsDetailDialog);
		JSONArray history = server.user(app().userInfo.uid).getJSONArray("history");
		int gifts = 0;
		for (int i = 0; i < history.length(); i++)
			gifts += history.getJSONObject(i).getInt("actionType") == 907 ? 1 : 0;
		assertEquals(1, gifts);
		assertTrue(app().cacheManager.hasDepthSetting);
	}

	/** the back key on the top window */
	static void back() throws InterruptedException {
		View top = LaunchApp.rootViews().get(LaunchApp.rootViews().size() - 1);
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}
}
