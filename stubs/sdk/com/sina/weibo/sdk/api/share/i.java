package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.h;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): the request that shares a message.
 */
public class i {

	/** Transaction id. */
	public String a;
	/** The message. */
	public h b;
}
