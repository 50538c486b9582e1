package com.tencent.tauth;

/**
 * Stand-in for the QQ share SDK (not the real SDK): an error reported to IUiListener.onError.
 */
public class UiError {

	public String errorMessage;
}
