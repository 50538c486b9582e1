/*
 * Opens 我 → 关于 and checks that the description, agreement and FAQ pages each show and close with
 * back. The update check is run twice: with the server's latest version equal to the app's, then
 * one higher.
 */
package com.garvonia.suoping.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest extends MeTabTest {

	/** 我 → 关于 opens the description, the agreement and the FAQ; 检查更新 asks the server and offers a newer version */
	@Test
	public void aboutAgreementFaqAndUpdateCheckOpen() throws Exception {
		openTab("我");
		clickOn(Class.forName("com.garvonia.suoping.OpenAboutClickListener"));
		click("软件说明");
		assertTrue(onTop("软件说明") && !onTop("检查更新"));
		back();
		click("用户协议");
		assertTrue(onTop("用户协议") && onTop("锁屏赚钱团队"));
		back();
		click("常见问题");
		assertTrue(onTop("常见问题") && onTop("Q：怎样赚钱？"));
		back();
		// With an equal latest version only the up-to-date toast shows; with version + 1 it is
		// stored in versionCode2 and the 升级 dialog shows.
		int version = app().serverSync.appVersion;
		server.setLatestVersion(version, false);
		click("检查更新");
		assertEquals("当前已是最新版本!", toast());
		back();
		server.setLatestVersion(version + 1, false);
		// The about page was closed by back, so it is reopened through its listener class, loaded
		// by name.
		clickOn(Class.forName("com.garvonia.suoping.OpenAboutClickListener"));
		click("检查更新");
		assertEquals(version + 1, app().serverSync.versionCode2);
		assertTrue(onTop("升级"));
	}
}
