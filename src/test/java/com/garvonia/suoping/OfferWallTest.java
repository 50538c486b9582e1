package com.garvonia.suoping;

import static org.junit.Assert.assertTrue;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.offer.WalletScreen;
import com.garvonia.suoping.util.CommonUtils;

import org.junit.Test;

public class OfferWallTest extends AppTest {

	/** The 赚钱 tab loads the stand-in's offer wall and lists its offers under the wallet balance; so does the WalletScreen form. */
	@Test
	public void earnTabListsTheOffersWithTheBalance() throws Exception {
		CommonActivity tab = openTab("赚钱");
		assertTrue(shows("钱包余额"));
		assertTrue(shows("￥" + CommonUtils.formatYuan(app().appTaskHandler.total)));
		assertTrue(shows("随手记事"));
		assertTrue(shows("晴雨天气"));
		assertTrue(shows("赚0.50元"));

		new WalletScreen(tab).show();
		settle();
		assertTrue(shows("下载赚钱"));
		assertTrue(shows("晴雨天气"));
	}
}
