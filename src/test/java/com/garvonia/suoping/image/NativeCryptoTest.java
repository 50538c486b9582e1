package com.garvonia.suoping.image;

import static org.junit.Assert.assertEquals;

import com.garvonia.suoping.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubhost.HostRunner;

@RunWith(HostRunner.class)
public class NativeCryptoTest {

	/** A request carries its own key: decryptAtServer recovers the text; a reply under RC4 with that key comes back through decryptAtClient. */
	@Test
	public void requestAndReplyRoundTrip() throws Exception {
		AppMain app = AppMain.getInstance(RuntimeEnvironment.getApplication());
		byte[] key = "k3y-0f-th1s-request".getBytes("UTF-8");
		String text = "{\"act\":\"addUser\",\"name\":\"锁屏\"}";

		byte[] sent = app.encryptAtClient(text, key);
		assertEquals(text, app.decryptServerString(sent));

		byte[] reply = CommonUtils.rc4Crypt("{\"status\":0}".getBytes("UTF-8"), key);
		assertEquals("{\"status\":0}", app.decryptClientString(reply, key));
	}
}
