package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat share SDK (not the real SDK): the request that shares a message.
 */
public class SendMessageToWX {

	public static class Req extends BaseReq {
		/** Share to a single chat. */
		public static final int WXSceneSession = 0;

		public WXMediaMessage message;
		public int scene;

		/** Type number of a send-message request. */
		@Override
		public int getType() {
			return 2;
		}
	}
}
