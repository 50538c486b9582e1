package com.garvonia.suoping;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.ExTabIndicator;

/**
 * Tab 2 "兑换": three tab labels over one list. Coupons (0), cash exchange types (1) and
 * commodities (2) each put their own adapter on couponList and move tabIndicator under their label.
 */
public class ExActivity extends CommonActivity {

	ExTabIndicator tabIndicator;
	ListView couponList;
	/**
	 * 10dp, set in onCreate.
	 */
	int pad;

	private TextView buildTab(String text, View.OnClickListener listener) {
		TextView tab = new TextView(this);
		// The three labels share the width equally, so tab i starts at i / 3 of it, where
		// tabIndicator draws its line.
		tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(0, pad, 0, pad);
		tab.setTextSize(16);
		tab.setTextColor(Color.DKGRAY);
		tab.setText(text);
		tab.setOnClickListener(listener);
		return tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pad = appMain.dpToPx(10);

		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.WHITE);

		LinearLayout tabLayout = new LinearLayout(this);
		tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView couponTab = buildTab("优惠券", new CouponTabClickListener(this));
		tabLayout.addView(couponTab);
		tabLayout.addView(buildTab("零钱兑换", new ThirdTabClickListener(this)));
		tabLayout.addView(buildTab("实物兑换", new CommodityTabClickListener(this)));
		rootLayout.addView(tabLayout);

		tabIndicator = new ExTabIndicator(this, appMain.dpToPx(3));
		tabIndicator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		rootLayout.addView(tabIndicator);
		rootLayout.addView(CommonUtils.createDivider(this));

		couponList = new ListView(this);
		couponList.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		couponList.setPadding(pad, 0, pad, 0);
		couponList.setDividerHeight(0);
		couponList.setCacheColorHint(Color.TRANSPARENT);
		rootLayout.addView(couponList);

		setContentView(rootLayout);
		// The page opens on the coupons.
		couponTab.performClick();
	}
}
