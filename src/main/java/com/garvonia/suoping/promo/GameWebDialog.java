/*
 * Full-screen dialog that shows a promotional game page in a MyWebView under a header. The web
 * view and a centered spinner, kept in loadingView, share a FrameLayout, so the spinner is drawn
 * over the page. GameWebLoadingListener toggles loadingView as the page loads, and
 * GameDownloadListener receives downloads started from the page.
 */
package com.garvonia.suoping.promo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garvonia.suoping.R;
import com.garvonia.suoping.account.MyWebView;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;

public class GameWebDialog extends BaseDialog {
	
	/**
	 * Public so GameWebLoadingListener can show and hide it; it stays hidden until the web view
	 * reports loading.
	 */
	public LinearLayout loadingView;

	public GameWebDialog(CommonActivity activity) {
		super(activity, android.R.style.Theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the window title bar; any window feature request must come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LinearLayout container = new LinearLayout(this.activity);
		container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundColor(Color.WHITE);
		
		HeaderBar headerBar = new HeaderBar(this.activity, "精品游戏推荐", false);
		headerBar.setBackListener(new GameWebBackListener(this));
		container.addView(headerBar);
		
		FrameLayout wrapper = new FrameLayout(this.activity);
		wrapper.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		MyWebView webView = new MyWebView(activity);
		webView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The web view is added first and the loading view second, so the spinner sits on top in
		// the FrameLayout.
		wrapper.addView(webView); 
		
		//Loading视图
		loadingView = new LinearLayout(this.activity);
		loadingView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		loadingView.setGravity(Gravity.CENTER);

		ProgressBar loadingBar = new ProgressBar(this.activity);
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.progress_ring);

        loadingBar.setIndeterminateDrawable(drawable);
        loadingView.addView(loadingBar);
		loadingView.setVisibility(View.GONE);
		wrapper.addView(loadingView);
		container.addView(wrapper);
		
		this.setContentView(container);
		// The loading callback is set before loadUrl so the first page load can already show the
		// spinner.
		webView.setLoadingCallback(new GameWebLoadingListener(this));
		webView.loadUrl("http://promo.example/z/?m=2&bq=236");
		webView.setDownloadListener(new GameDownloadListener(this));
	}
}
