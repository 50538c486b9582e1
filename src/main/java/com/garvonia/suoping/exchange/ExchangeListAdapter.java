/*
 * Supplies the rows of a product list. Each getView call builds a new view tree for one Product,
 * with icon, title and price on the left and an exchange badge on the right, and ignores the
 * recycled view. Icons load through an ImageLoadTask posted to the app executor for every row
 * built, and tapping anywhere in the cell hands the product to ItemClickListener.
 */
package com.garvonia.suoping.exchange;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

import java.util.List;

public class ExchangeListAdapter extends BaseAdapter {
	CommonActivity context;
	/**
	 * Raw list; every element must be a Product, since getView casts it.
	 */
	List items;
	AppMain app;
	/**
	 * Ten dp in pixels, the base for the row's margins, paddings and icon size.
	 */
	int unit;
	/**
	 * Horizontal padding for each row; 0 leaves rows unpadded, since getView applies it only when
	 * positive.
	 */
	int padding = 0;

	public ExchangeListAdapter(CommonActivity paramCommonActivity,
			final List paramList) {
		this.context = paramCommonActivity;
		this.app = AppMain.getInstance(this.context);
		this.unit = this.app.dpToPx(10);
		this.items = paramList;
	}

	public ExchangeListAdapter(CommonActivity context, final List items, int padding) {
		this.context = context;
		this.app = AppMain.getInstance(this.context);
		this.unit = this.app.dpToPx(10);
		this.items = items;
		this.padding = padding;
	}

	/**
	 * Builds the left part of a cell: a horizontal, vertically centred line (orientation 0,
	 * gravity 16) holding the icon and a text column.
	 */
	private LinearLayout buildItemRow(
			Product item) {
		LinearLayout localLinearLayout = new LinearLayout(this.context);
		localLinearLayout.setOrientation(0);
		localLinearLayout.setGravity(16);
		RoundCornerImageView localRoundCornerImageView = new RoundCornerImageView(
				this.context, this.unit * 6, this.unit * 6, this.unit / 2);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams1.setMargins(0, this.unit, this.unit, this.unit);
		localRoundCornerImageView.setLayoutParams(localLayoutParams1);
		// The image loads off the UI thread into the view passed in, so a new load starts every
		// time a row is rebuilt.
		this.app.executor.execute(new ImageLoadTask(this.context,
				item.iconUrl, localRoundCornerImageView));
		localLinearLayout.addView(localRoundCornerImageView);
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		// The text column is exactly unit*6 high, as tall as the icon's size arguments, so the
		// title pinned to its top (rule 10) and the price pinned to its bottom (rule 12) line up
		// with the icon.
		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
				-2, this.unit * 6));
		TextView localTextView1 = new TextView(this.context);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2,
				-2);
		localLayoutParams2.addRule(10);
		localTextView1.setLayoutParams(localLayoutParams2);
		localTextView1.setTextSize(16.0F);
		// -12303292 is 0xFF444444, the framework's dark gray.
		localTextView1.setTextColor(-12303292);
		localTextView1.setText(item.title);
		// One ellipsized line keeps long titles from pushing the price out of the fixed-height
		// column.
		localTextView1.setSingleLine();
		localTextView1.setEllipsize(TextUtils.TruncateAt.END);
		localRelativeLayout.addView(localTextView1);
		TextView localTextLayout2 = new TextView(this.context);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(-2,
				-2);
		localLayoutParams3.addRule(12);
		localTextLayout2.setLayoutParams(localLayoutParams3);
		localTextLayout2.setTextSize(16.0F);
		localTextLayout2.setTextColor(this.context.getResources().getColor(
				R.color.red));
		localTextLayout2.setText(CommonUtils.formatPriceWithSymbol(item.price));
		localRelativeLayout.addView(localTextLayout2);
		localLinearLayout.addView(localRelativeLayout);
		return localLinearLayout;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	/**
	 * The position doubles as the id, so ids change whenever the list order changes.
	 */
	public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Builds a fresh cell per call: a vertical container holding the content row and a divider,
	 * with the click listener set on the whole cell.
	 */
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		Product localProduct = (Product) this.items.get(paramInt);
		LinearLayout localLinearLayout1 = new LinearLayout(this.context);
		localLinearLayout1.setLayoutParams(new AbsListView.LayoutParams(-1,
				-2));
		localLinearLayout1.setOrientation(1);
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		localRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		if (this.padding > 0)
			localRelativeLayout.setPadding(this.padding, 0, this.padding, 0);
		TextView localTextView = new TextView(this.context);
		// The badge gets the id R.id.right so the left part can be laid out LEFT_OF it and never
		// overlap it.
		localTextView.setId(R.id.right);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 11 and 15 pin the badge to the parent's right edge and centre it vertically.
		localLayoutParams1.addRule(11);
		localLayoutParams1.addRule(15);
		localTextView.setLayoutParams(localLayoutParams1);
		localTextView.setTextColor(-1);
		localTextView.setBackgroundDrawable(CommonUtils.createRoundedDrawable(
				this.unit / 2, this.context.getResources().getColor(R.color.red)));
		localTextView.setTextSize(16.0F);
		localTextView.setPadding(this.unit * 2, this.unit / 2, this.unit * 2,
				this.unit / 2);
		localTextView.setText("兑换");
		localRelativeLayout.addView(localTextView);
		LinearLayout localLinearLayout2 = buildItemRow(localProduct);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 9, 15 and 0 anchor the left part to the parent's left, centre it vertically and
		// end it left of the badge.
		localLayoutParams2.addRule(9);
		localLayoutParams2.addRule(15);
		localLayoutParams2.addRule(0, R.id.right);
		localLinearLayout2.setLayoutParams(localLayoutParams2);
		localRelativeLayout.addView(localLinearLayout2);
		localLinearLayout1.addView(localRelativeLayout);
		// Each cell carries its own divider line below its content.
		localLinearLayout1.addView(CommonUtils.createDivider(this.context));
		localLinearLayout1
				.setOnClickListener(new ItemClickListener(this, localProduct));
		return localLinearLayout1;
	}
}
