/*
 * Runs app startup and hosts the four bottom tabs. On first use onCreate shows an intro page.
 * Otherwise, and after close(), showCoverAndEnter shows the cover image and either runs the
 * data-load check at once or first shows an upgrade dialog that is handed that same task. initTabs
 * then builds the tab host, selects tab 0 and opens any message or offer left pending on AppMain.
 * Each tab's red-point view is stored in AppMain.offerList in tab order, which is why index 3
 * refers to the last tab.
 */
package com.garvonia.suoping;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.UpgradeDialog;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.offer.OfferDetailDialog;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.util.NetworkType;
import com.garvonia.suoping.view.RedPointView;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LunchActivity extends ActivityGroup {
	AppMain appMain;
	MyApplication app;
	LoadDataReceiver loadDataReceiver = null;
	ProgressDialog loadingDialog;
	/**
	 * True while the intro page is the content view; close() sets it back to false.
	 */
	boolean showingIntro = false; 
	
	int selectedTab = 0;
	/**
	 * Icons and labels are appended in the order addTab runs, so list index i holds the views of
	 * the tab tagged i.
	 */
	List<ImageView> tabIcons = new CopyOnWriteArrayList(); 
	List<TextView> tabLabels = new CopyOnWriteArrayList();
	TabHost tabHost;
	TabWidget tabWidget;
	/**
	 * Tab indicator height in pixels, computed from 56 dp in onCreate before any tab is built.
	 */
	int tabHeight;
	
	/**
	 * Maps a tab index and its selected state to a drawable id. Any index outside 0 to 3 returns
	 * 0, which means no resource.
	 */
	final int getTabIcon(int index, boolean isSel) {
		int resId = 0;
		switch(index) {
		case 0:
			resId = isSel ? R.drawable.tab_in_down: R.drawable.tab_in;
			break;
		case 1:
			resId = isSel ? R.drawable.tab_gift_down : R.drawable.tab_gift;
			break;
		case 2:
			resId = isSel ? R.drawable.tab_ex_down : R.drawable.tab_ex;
			break;
		case 3:
			resId = isSel ? R.drawable.tab_me_down : R.drawable.tab_me;
			break;
		}
		return resId;
	}
	
	/**
	 * Builds one tab indicator and binds the tab to an activity launched from cls. The indicator
	 * has a 1 dp gray top line, an icon with a red point over its top-right corner, and a text
	 * label. The tag string becomes the tab's tag, which is later used to look up the tab's hosted
	 * activity.
	 */
	private void addTab(String label, int tabIcon, Class cls, int tag) {
        Intent tabIntent = new Intent(this, cls);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(tag));
    	LinearLayout tabIndicator = new LinearLayout(this);
    	// A width of 0 with weight 1 makes the four indicators share the bar width equally.
    	tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(
    				0, 
    				tabHeight, 
    				1.0f));
    	tabIndicator.setBackgroundColor(Color.parseColor("#eeeeee"));
    	tabIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
    	tabIndicator.setOrientation(LinearLayout.VERTICAL);
		
    	LinearLayout divider1 = new LinearLayout(this);
    	divider1.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, 
    			appMain.dpToPx(1)));
    	divider1.setBackgroundColor(Color.LTGRAY);
    	tabIndicator.addView(divider1);
    	
    	int padding = appMain.dpToPx(5);

    	//add tab icon
    	FrameLayout tabIconContainer = new FrameLayout(this);
    	// The icon area is half the tab height tall and 34 dp wider than that. With a 56 dp tab it
    	// is 28 dp tall and 62 dp wide.
    	tabIconContainer.setLayoutParams(new LinearLayout.LayoutParams(
    			tabHeight/2+appMain.dpToPx(34), tabHeight/2));
    	
    	ImageView icon = new ImageView(this);
    	icon.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, 
    			LinearLayout.LayoutParams.FILL_PARENT));
    	icon.setImageResource(tabIcon);
    	icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	icon.setPadding(padding, padding, padding, 0);
    	tabIcons.add(icon);
    	tabIconContainer.addView(icon);
    	
    	//add red point image view
    	LinearLayout redPointContainer = new LinearLayout(this);
    	redPointContainer.setLayoutParams(new ViewGroup.LayoutParams(
    			ViewGroup.LayoutParams.FILL_PARENT, 
    			ViewGroup.LayoutParams.FILL_PARENT));
    	redPointContainer.setPadding(0, padding, padding, 0);
    	redPointContainer.setGravity(Gravity.RIGHT|Gravity.TOP);
    	
    	RedPointView rpv = new RedPointView(this, appMain.dpToPx(5));
    	// The order of registration here sets each red point's index in offerList, so it has to
    	// follow the tag order used in addAllTabs.
    	appMain.offerList.add(rpv);
    	redPointContainer.addView(rpv);
    	
    	tabIconContainer.addView(redPointContainer);
    	
    	tabIndicator.addView(tabIconContainer);
    	
    	//add text
    	TextView tv = new TextView(this);
    	tv.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, 
    			appMain.dpToPx(28)));
    	tv.setTextColor(Color.parseColor("#656565"));
    	tv.setTextSize(14);
    	tv.setText(label);
    	tv.setGravity(Gravity.CENTER);
    	tabLabels.add(tv);
    	tabIndicator.addView(tv);
    	
        tabSpec.setIndicator(tabIndicator);
    	tabSpec.setContent(tabIntent);
    	tabHost.addTab(tabSpec);
	}
	
	/**
	 * Replaces the current content view (the cover) with the tab layout. It relies on appMain
	 * having been set in onCreate.
	 */
	final void initTabs() {
		this.setContentView(R.layout.main);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
			
		// Intent-based tab content needs the group's LocalActivityManager, so setup has to run
		// before any tab is added.
		tabHost.setup(this.getLocalActivityManager());
        addAllTabs();
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
    	tabHost.setCurrentTab(0);
    	// Tab 0's selected icon and red label are applied directly here instead of through the
    	// tab-change listener.
    	tabIcons.get(0).setImageResource(getTabIcon(0, true));
    	tabLabels.get(0).setTextColor(this.getResources().getColor(R.color.red));
    	selectedTab = 0;
    	
    	// Publishes the tab host on AppMain so that code outside this activity can reach the tabs.
    	appMain.tabHost = tabHost;
    	if (!appMain.cacheManager.hasInputShareCode)
    		((RedPointView)appMain.offerList.get(3)).showCount(0);
    	else
    		((RedPointView)appMain.offerList.get(3)).hide();
		// A slide left on the lock screen leaves the message or the red packet to open here.
		if (appMain.messageInfo != null) {
			// The dialog is attached to the activity hosted by the current tab, found by its tag.
			// messageInfo is cleared afterwards so the dialog opens only once.
			new NewsDetailDialog((CommonActivity) getLocalActivityManager().getActivity(tabHost.getCurrentTabTag()), appMain.messageInfo).show();
			appMain.messageInfo = null;
		} else if (appMain.currentAd != null) {
			// Switching to tab 1 first makes the tag lookup return that tab's activity, so the
			// offer dialog attaches to it.
			tabHost.setCurrentTab(1);
			new OfferDetailDialog((CommonActivity) getLocalActivityManager().getActivity(tabHost.getCurrentTabTag()), appMain.currentAd).show();
			appMain.currentAd = null;
		}
	}
	
	private void addAllTabs() {
		// Clearing first keeps a rebuild from leaving stale red points ahead of the new ones,
		// which would shift every index.
		appMain.offerList.clear();
		addTab("收益", R.drawable.tab_in, AccountActivity.class, 0);
		addTab("赚钱", R.drawable.tab_gift, GiftActivity.class, 1);
		addTab("兑换", R.drawable.tab_ex, ExActivity.class, 2);
		addTab("我", R.drawable.tab_me, PersonalActivity.class, 3);
	}
	
	/**
	 * Removes any earlier receiver first, so at most one is registered at a time. The action is
	 * the package name plus ".LOAD_DATA", the same action MyApplication.sendLoadBroadcast sends.
	 */
	final void registerLoadDataReceiver() {
		this.unregisterLoadDataReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(this.getApplication().getPackageName()+".LOAD_DATA");
		
		loadDataReceiver = new LoadDataReceiver(this);
		this.registerReceiver(loadDataReceiver, intentFilter);
	}
	
	final void unregisterLoadDataReceiver() {
		if (loadDataReceiver != null) {
			this.unregisterReceiver(loadDataReceiver);
			loadDataReceiver = null;
		}
	}
	
	public void showCoverAndEnter() {
		ImageView iv = new ImageView(this);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		int resId = R.drawable.cover; 
		iv.setImageResource(resId);
		this.setContentView(iv);
		
		// The same task either runs at the end of this method or is handed to the upgrade dialog
		// to run later.
		Runnable loadTask = new DataLoadChecker(this);
		
		// The upgrade check runs only when the network status is not ERROR and the server reports
		// a version code above the installed one.
		if (appMain.networkStatus != NetworkType.ERROR 
				&& appMain.serverSync.appVersion < appMain.serverSync.versionCode2) {
			boolean needReupgrade = false;
			if (appMain.serverSync.forceUpdate) {
				needReupgrade = true;
			} else {
				long now = System.currentTimeMillis();
				// prompt for an optional upgrade at most once a day
				if (now - appMain.serverSync.lastRemindTime < 86400000L) {
					needReupgrade = false;
				} else {
					// Storing the time only when a prompt will show makes the next optional prompt
					// wait a full day. For example, a reminder one hour ago gives 3,600,000 <
					// 86,400,000, so no dialog is shown now.
					appMain.serverSync.lastRemindTime = now;
					appMain.serverSync.saveIfChanged();
					needReupgrade = true;
				}
			}
			
			if (needReupgrade) {
				UpgradeDialog dialog = new UpgradeDialog(LunchActivity.this, false, loadTask);
				dialog.show();
				// Returns without running loadTask. The dialog now holds it, so the load goes on
				// from there.
				return;
			}
		}
		
		loadTask.run();
	}
	
	/**
	 * Ends the intro page; the start then goes on as a later start does.
	 */
	final void close() {
		showingIntro = false;
		showCoverAndEnter();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (MyApplication)getApplication();
		appMain = app.appMain;
		// A new message's notification names the message to open once the tabs are up.
		if (getIntent().hasExtra("message"))
			appMain.messageInfo = Message.getById(getIntent().getIntExtra("message", 0));

		tabHeight = appMain.dpToPx(56);
		
		// Requesting the window feature has to happen before any setContentView, so it comes
		// before both the intro page and the cover.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
		JSONObject localInfo = appMain.settings;
		// A missing or false is_used flag marks first use.
		if (!localInfo.optBoolean("is_used")) {
			showingIntro = true;
			this.setContentView(new IntroPage(this, appMain));
			// Returns without showing the cover, so no load check runs until close() is called.
			return;
		}
			
		showingIntro = false;

		showCoverAndEnter();
	}
	
	@Override
	protected void onDestroy() {
		DebugLog.log("onDestroy");
		
		// The loading dialog is dismissed so it does not outlive the window. The receiver is
		// unregistered so no later broadcast reaches a destroyed activity.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		this.unregisterLoadDataReceiver();
		super.onDestroy();
	}
}
