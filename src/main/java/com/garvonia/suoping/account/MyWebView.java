package com.garvonia.suoping.account;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.garvonia.suoping.common.CommonActivity;

/**
 * WebView with JavaScript on, whose page loads drive an optional PageLoadListener and whose JS
 * alert and confirm boxes use the app's own dialogs.
 */
public class MyWebView extends WebView {
	Activity activity;
	Context context;
	PageLoadListener pageLoadListener;

	public MyWebView(CommonActivity activity) {
		super(activity);
		this.activity = activity;
		this.context = activity;
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new MyWebViewClient(this));
		setWebChromeClient(new AlertWebChromeClient(this));
	}

	/**
	 * Set before loadUrl, so that the first page load already reaches the listener.
	 */
	public void setLoadingCallback(PageLoadListener listener) {
		this.pageLoadListener = listener;
	}
}
