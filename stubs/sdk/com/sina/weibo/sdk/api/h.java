package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): a Weibo message of several parts.
 */
public class h {

	/** Text part. */
	public TextObject a;
	/** Web page part. */
	public WebpageObject c;
}
