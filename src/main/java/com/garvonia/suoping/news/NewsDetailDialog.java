/*
 * Full-screen dialog that shows a message's HTML page from a local copy, downloading the page
 * first when needed. onCreate shows the saved file at once if it exists. Otherwise it shows a
 * loading page and runs DownloadTask on appMain.executor, whose DownloadFinishedTask calls
 * showWebView on the UI thread or dismisses the dialog. showWebView builds the header and content
 * views and loads the file into a MyWebView. WebViewCallback then toggles the spinner and the back
 * behaviour. showWebView also marks the message read and may grant an income.
 */
package com.garvonia.suoping.news;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garvonia.suoping.R;
import com.garvonia.suoping.account.MyWebView;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.util.CommonUtils;

import java.io.File;

public class NewsDetailDialog extends BaseDialog {

	String url;
	String title;
	Message item;

	HeaderBar header;
	LinearLayout contentLayout;
	LinearLayout loadingLayout;

	MyWebView webView;

	File localFile;

	public NewsDetailDialog(CommonActivity activity, Message item) {
		super(activity, android.R.style.Theme);

		this.item = item;
		this.title = item.title;
		this.url   = item.extra;
		
		// Relative paths are prefixed with appMain.cdnHost, so "news/a.html" becomes cdnHost
		// followed by "news/a.html".
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = appMain.cdnHost + url;
		}
		
		// The cache file is named after the last path segment, so ".../news/a.html" becomes
		// "a.html". With no slash, lastIndexOf gives -1 and the whole url is used, and URLs ending
		// in the same name share one file.
		int start = url.lastIndexOf("/");
		String filename = url.substring(start+1, url.length());
		
		localFile = new File(appMain.getNewsDir(), filename);
	}

	final void showWebView() {
		// buildContentView must run first because it creates header, contentLayout and
		// loadingLayout, which are used below.
		setContentView(buildContentView());
		
		// The share icon stays hidden until WebViewCallback.hideLoading shows it after a page
		// load.
		header.setRightImageViewVisibility(View.INVISIBLE);
		
		webView = new MyWebView(activity);
		webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The spinner starts hidden; WebViewCallback shows and hides it as pages load.
		loadingLayout.setVisibility(View.GONE);

		webView.setLoadingCallback(new WebViewCallback(this));

		webView.loadUrl("file:///" + localFile.getAbsolutePath());

		contentLayout.addView(webView);
		
		if (!item.read) {
			item.markRead();
		}

		// The grant of 5 repeats on each view of a DEPTH_SETTING message until
		// DetailLoadCallback.onConfirm sets hasDepthSetting.
		if (item.type == MessageType.DEPTH_SETTING 
				&& !appMain.cacheManager.hasDepthSetting) {
			appMain.addIncome(5, IncomeAction.GET_GIFT_FIRST_DEPTH_SETTING, null, true, new DetailLoadCallback(this));
		}
	}

	private View buildContentView() {
		
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		Bitmap rightIcon = null;
		// Only NEWS messages get a share icon and therefore a ShareListener.
		if (item.type == MessageType.NEWS) {
			rightIcon = BitmapFactory.decodeResource(
						activity.getResources(), R.drawable.share);
		}
		
		header = new HeaderBar(activity, title, false, rightIcon);
		if (rightIcon != null) {
			header.setSaveListener(new ShareListener(this));
		}
		
		header.setBackListener(new CloseClickListener(this));

		mainLayout.addView(header);

		FrameLayout contentFrame = new FrameLayout(activity);
		contentFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentFrame.addView(contentLayout);

		loadingLayout = new LinearLayout(activity);
		loadingLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingLayout.setGravity(Gravity.CENTER);

		ProgressBar pb = new ProgressBar(activity);
		pb.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress_ring));
		loadingLayout.addView(pb);

		contentFrame.addView(loadingLayout);

		mainLayout.addView(contentFrame);

		return mainLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An existing local file is reused as is, and no download runs.
		if (localFile.exists()) {
			showWebView();
		} else {
			setContentView(CommonUtils.createLoadingPage(activity, title, false));
			appMain.executor.execute(new DownloadTask(this));
		}
	}
}
