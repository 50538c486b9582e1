package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): implemented by the app to get Weibo's answer.
 */
public interface f {

	void a(c response);
}
