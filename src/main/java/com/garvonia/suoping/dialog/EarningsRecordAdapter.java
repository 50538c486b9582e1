/*
 * Adapter that turns the earnings dialog's records into list rows. It reads the row count and each
 * row's data straight from the owner's records list on every call. Each row shows the record name
 * on the left and a signed amount on the right, with a 1 dp divider below it.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.util.CommonUtils;

class EarningsRecordAdapter extends BaseAdapter {

    final EarningsActivity owner;

	EarningsRecordAdapter(EarningsActivity owner) {
		this.owner=owner;
	}
	
	@Override
	public int getCount() {
		// This is the size of the owner's records list; the footer total row is added by the
		// ListView and is not counted here.
		return owner.records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just the row positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every entry in records is expected to be a TaskEntry; any other type fails this
		// cast.
		TaskEntry record=(TaskEntry)owner.records.get(position);
		
		// A fresh row view is built on every call; convertView is not reused.
		LinearLayout layout = new LinearLayout(owner.activity);
		layout.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        
		RelativeLayout rRelativeLayout = new RelativeLayout(owner.activity);
		rRelativeLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title1 = new TextView(owner.activity);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		title1.setLayoutParams(params1);
		title1.setPadding(owner.margin, owner.margin, owner.margin, owner.margin);
		title1.setTextColor(Color.DKGRAY);
		title1.setTextSize(16);
		title1.setText(record.name);
		rRelativeLayout.addView(title1);
		
		TextView title2 = new TextView(owner.activity);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		title2.setLayoutParams(params2);
		title2.setPadding(owner.margin, owner.margin, owner.margin*2, owner.margin);
		title2.setTextColor(Color.GRAY);
		title2.setTextSize(16);
		// Negative amounts are formatted from their absolute value with a leading minus, so
		// formatYuan only receives non-negative numbers. For example, a value of -150 is shown as
		// "-" followed by formatYuan(150) and the unit.
		if(record.value>=0) {
			title2.setText(CommonUtils.formatYuan(record.value)+"元");
		} else if(record.value<0) {
			title2.setText("-"+CommonUtils.formatYuan(0-record.value)+"元");
		}
		rRelativeLayout.addView(title2);
		
		layout.addView(rRelativeLayout);
		
		LinearLayout divider = new LinearLayout(owner.activity);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, owner.appMain.dpToPx(1)));
		divider.setBackgroundColor(Color.LTGRAY);
		layout.addView(divider);
		
		// Setting a listener makes the row clickable, so a tap lands on the row and its empty
		// handler runs.
		layout.setOnClickListener(new EmptyClickListener(EarningsRecordAdapter.this));
		return layout;
	}

}
