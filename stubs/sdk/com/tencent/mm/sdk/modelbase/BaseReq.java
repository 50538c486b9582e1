package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat share SDK (not the real SDK): a request sent to WeChat.
 */
public abstract class BaseReq {

	public String transaction;

	public abstract int getType();
}
