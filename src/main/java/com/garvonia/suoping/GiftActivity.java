package com.garvonia.suoping;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.offer.OfferAdapter;
import com.garvonia.suoping.util.CommonUtils;

/**
 * Tab 1 "赚钱": the offer wall with the wallet balance above it, the tab form of WalletScreen. Every
 * resume shows a spinner, reloads the wall and then rebuilds the list.
 */
public class GiftActivity extends CommonActivity {
	/**
	 * 10dp, set in onCreate.
	 */
	int padding;

	/**
	 * Built fresh for each view, so the balance shown is the value at build time.
	 */
	private View createHeaderView() {
		LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerLayout.setBackgroundColor(this.getResources().getColor(R.color.header_red));
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setPadding(padding, padding * 2, padding, padding * 2);

		TextView label = new TextView(this);
		label.setTextColor(Color.WHITE);
		label.setTextSize(16);
		label.setText("钱包余额");
		label.setPadding(0, 0, padding * 2, 0);
		headerLayout.addView(label);

		TextView balanceText = new TextView(this);
		balanceText.setTextColor(Color.WHITE);
		balanceText.setTextSize(28);
		balanceText.setText("￥" + CommonUtils.formatYuan(appMain.appTaskHandler.total));
		headerLayout.addView(balanceText);
		return headerLayout;
	}

	private View createLoadingView() {
		LinearLayout loadingLayout = new LinearLayout(this);
		loadingLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		loadingLayout.setBackgroundColor(Color.WHITE);
		loadingLayout.setGravity(Gravity.CENTER);
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminateDrawable(
				this.getResources().getDrawable(R.drawable.progress_ring));
		loadingLayout.addView(progressBar);
		return loadingLayout;
	}

	/**
	 * Called by GiftLayoutRunnable on the UI thread once GiftLoadRunnable has loaded the wall.
	 */
	final View createContentView() {
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(createHeaderView());

		ListView listView = new ListView(this);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.parseColor("#d2ecc4"));
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		listView.setBackgroundColor(this.getResources().getColor(R.color.bggray));
		listView.setAdapter(new OfferAdapter(this));
		contentLayout.addView(listView);
		return contentLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		padding = appMain.dpToPx(10);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The old list is taken down first, since the load changes the offers it shows. The wall
		// loads off the UI thread; the network is used only when refreshWall needs it.
		setContentView(createLoadingView());
		appMain.executor.execute(new GiftLoadRunnable(this));
	}
}
