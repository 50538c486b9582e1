package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): Weibo's answer to a share request.
 */
public class c {

	/** Result code: 0 shared, 1 cancelled. */
	public int b;

	@Override
	public String toString() {
		return "weibo response b=" + b;
	}
}
