/*
 * Full-screen form for exchanging one product: the constructor parses the product's area list into
 * regions, and onCreate builds a column of header, title, optional region and server spinners,
 * account field, claim button and scrolling rules text. The region and server listeners store the
 * chosen objects in selectedRegion and selectedServer, which ExchangeClickListener checks and
 * ExchangeTask reads. The click listener also fills loadingDialog, which each result task
 * dismisses.
 */
package com.garvonia.suoping.exchange;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.view.MySpinner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameCardExchangeDialog extends BaseDialog {
	EditText accountInput;
	com.garvonia.suoping.database.Product item;
	/**
	 * Holds only regions with a non-empty id and name; its order matches the region spinner, so a
	 * spinner index selects the same region here.
	 */
	List<ServerArea> regions = new CopyOnWriteArrayList();
	ProgressDialog loadingDialog;
	MySpinner regionSpinner;
	MySpinner serverSpinner;
	/**
	 * Null until a region is picked; stays null when there are no regions.
	 */
	ServerArea selectedRegion;
	/**
	 * Reset to null on every region change, so a server from an earlier region is never kept.
	 */
	ServerEntry selectedServer;

	public GameCardExchangeDialog(CommonActivity activity, com.garvonia.suoping.database.Product paramProduct) {
		super(activity, android.R.style.Theme);
		this.item = paramProduct;
		try {
			// areas holds a JSON array of region objects; elements that are not objects are
			// skipped because optJSONObject returns null for them.
			JSONArray localJSONArray = new JSONArray(paramProduct.areas);
			if (localJSONArray != null)
				for (int i = 0; i < localJSONArray.length(); i++) {
					JSONObject localJSONObject = localJSONArray.optJSONObject(i);
					if (localJSONObject != null) {
						ServerArea localServerArea = new ServerArea(localJSONObject);
						// Regions with an empty id or name are dropped, so they never reach the
						// spinner.
						if ((!localServerArea.serverId.equals(""))
								&& (!localServerArea.serverName.equals("")))
							regions.add(localServerArea);
					}
				}
		} catch (JSONException localJSONException) {
			// On a parse error construction stops with the regions added so far, so an unparsable
			// string leaves the list empty and the form shows no spinners.
			return;
		}
	}

	private View buildLayout() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		localLinearLayout.setOrientation(1);
		localLinearLayout.setBackgroundColor(-1);
		HeaderBar headerBar = new HeaderBar(this.activity, "兑换", false);
		headerBar.setBackListener(new ExchangeBackListener(this));
		localLinearLayout.addView(headerBar);
		localLinearLayout.addView(buildNotice());
		// The spinners exist only when regions do; with none, both spinner fields stay null and
		// the click listener skips the region and server checks.
		if (!regions.isEmpty()){
			// Names are added in regions order so spinner positions and list indexes agree.
			List localArrayList = new CopyOnWriteArrayList();
			for (ServerArea localServerArea : regions) {
				localArrayList.add(localServerArea.serverName);
			}
			
			this.regionSpinner = new MySpinner(this.activity, "请选择区");
			regionSpinner.setList(localArrayList);
			localLinearLayout.addView(this.regionSpinner);
			this.serverSpinner = new MySpinner(activity, "请选择服务器");
			localLinearLayout.addView(this.serverSpinner);
			// The server spinner starts hidden (8 is GONE) until RegionSelectListener shows it for
			// a region that has servers.
			serverSpinner.setVisibility(8);
			regionSpinner.setOnItemSelectedListener(new RegionSelectListener(
					this));
			serverSpinner.setOnItemSelectedListener(new ServerSelectListener(
					this));
						
		}
		localLinearLayout.addView(buildAccountInput());
		localLinearLayout.addView(buildClaimButton());
		localLinearLayout.addView(buildRules());

		return localLinearLayout;
		
	}

	private View buildNotice() {
		TextView localTextView = new TextView(this.activity);
		localTextView
				.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localTextView.setPadding(margin, margin, margin, margin);
		localTextView.setTextColor(-12303292);
		localTextView.setTextSize(16.0F);
		localTextView.setText(this.item.title);
		return localTextView;
	}

	private View buildAccountInput() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout.setPadding(this.margin, this.margin, this.margin,
				this.margin * 3);
		localLinearLayout.setFocusable(true);
		localLinearLayout.setFocusableInTouchMode(true);
		this.accountInput = new EditText(this.activity);
		this.accountInput.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		this.accountInput.setBackgroundResource(R.drawable.border_white);
		this.accountInput.setHint("请输入游戏账号");
		localLinearLayout.addView(this.accountInput);
		return localLinearLayout;
	}

	private View buildClaimButton() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout.setPadding(this.margin, 0, this.margin,
				this.margin * 3);
		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localTextView.setTextColor(-1);
		localTextView.setTextSize(20.0F);
		localTextView.setBackgroundResource(R.drawable.button_selector);
		localTextView.setText("领取");
		localTextView.setGravity(17);
		localTextView.setPadding(0, this.margin, 0, this.margin);
		localTextView.setOnClickListener(new ExchangeClickListener(this));
		localLinearLayout.addView(localTextView);
		return localLinearLayout;
	}

	private View buildRules() {
		ScrollView localScrollView = new ScrollView(this.activity);
		// The rules scroll in the remaining space and fill the viewport even when the text is
		// short.
		localScrollView.setLayoutParams(new ViewGroup.LayoutParams( -1, -1));
		localScrollView.setFillViewport(true);
		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		localTextView.setPadding(this.margin, this.margin, this.margin,
				this.margin);
		localTextView.setTextSize(16.0F);
		localTextView.setLineSpacing(0.0F, 1.5F);
		localTextView.setTextColor(this.activity.getResources().getColor(
				R.color.fontgray));
		localTextView.setText("温馨提示：\n" + this.item.remark);
		localScrollView.addView(localTextView);
		return localScrollView;
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The layout is built here, not in the constructor, so the views and accountInput exist
		// only once the dialog is created.
		setContentView(buildLayout());
	}
}
