package com.sina.weibo.sdk.d;

import java.util.UUID;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): id helper.
 */
public class p {

	/** A new unique id. */
	public static String a() {
		return UUID.randomUUID().toString();
	}
}
