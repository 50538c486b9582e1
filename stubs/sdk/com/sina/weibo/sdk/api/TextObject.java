package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo share SDK (not the real SDK): the text part of a Weibo message.
 */
public class TextObject {

	/** The text. */
	public String g;
}
