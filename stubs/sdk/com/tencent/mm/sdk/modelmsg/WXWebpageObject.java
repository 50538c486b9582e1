package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat share SDK (not the real SDK): a web page link inside a message.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
