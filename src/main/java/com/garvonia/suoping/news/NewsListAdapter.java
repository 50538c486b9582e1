/*
 * ListView adapter that builds a row view for each Message in items and opens a NewsDetailDialog
 * when a row is tapped. getView chooses the layout by message type. NEWS and SOFTWARE_STRATEGY
 * rows show a title and a date, and DEPTH_SETTING rows show a menu item. Every other type shows a
 * labelled header with an optional NEW badge, the date and the title. recycledView is not reused,
 * so every call builds a new row.
 */
package com.garvonia.suoping.news;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	CommonActivity activity;
	AppMain appMain;

	/**
	 * This is a raw List; getView casts each element to Message, so any other element type throws
	 * ClassCastException.
	 */
	List items;

	int padding;

	public NewsListAdapter(CommonActivity activity, List items) {
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);

		this.items = items;
		// 10dp converted by appMain.dpToPx. All row spacing and the badge size derive from this value.
		this.padding = appMain.dpToPx(10);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position serves as the id, so an id follows its position rather than its message
		// when items changes.
		return index;
	}

	@Override
	public View getView(int index, View recycledView, ViewGroup parentView) {
		Message item = (Message) items.get(index);
		
		// A new row is built on every call and recycledView is ignored.
		LinearLayout view = new LinearLayout(activity);
		view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setOrientation(LinearLayout.VERTICAL);

		switch (item.type) {
		case NEWS:
		case SOFTWARE_STRATEGY:
			TextView text = new TextView(activity);
			text.setTextSize(16);
			text.setTextColor(Color.DKGRAY);
			text.setText(item.title);
			text.setPadding(padding, padding, padding, 0);
			view.addView(text);

			text = new TextView(activity);
			text.setTextSize(14);
			text.setTextColor(Color.GRAY);
			text.setGravity(Gravity.RIGHT);
			text.setPadding(padding, 0, padding, padding);
			// NEWS rows date from item.sortTime, and SOFTWARE_STRATEGY rows from startTime.
			text.setText(CommonUtils.formatDate(item.type == MessageType.NEWS ? item.sortTime : item.startTime));
			view.addView(text);

			view.addView(CommonUtils.createDivider(activity));
			break;
		case DEPTH_SETTING:
			view.addView(CommonUtils.createMenuItem(activity, item.title, null));
			break;
		default:
			RelativeLayout titleFrame = new RelativeLayout(activity);
			titleFrame.setPadding(padding, padding, padding, 0);
			titleFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			LinearLayout label = new LinearLayout(activity);
			RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			label.setLayoutParams(labelParams);
			label.setOrientation(LinearLayout.HORIZONTAL);

			TextView tag = new TextView(activity);
			// GONG_GAO and JIE_RI each get their own label text; every other type that reaches
			// this branch gets the generic message label.
			String labelText = (item.type == MessageType.GONG_GAO ? "公告" : (item.type == MessageType.JIE_RI ? "节日" : "消息"));
			tag.setTextColor(Color.GRAY);
			tag.setTextSize(16);
			tag.setText(labelText);
			tag.setPadding(0, 0, padding/2, 0);
			label.addView(tag);

			// The NEW badge reflects item.read when the row is built; NewsDetailDialog.showWebView
			// later marks the message read.
			if (!item.read) {
				// holeSize is a fifth of padding. For example, 30 px of padding gives 6 px of
				// badge side padding and 18 passed to createRoundedDrawable.
				int holeSize = padding/5;
				tag = new TextView(activity);
				tag.setTextSize(10);
				tag.setPadding(holeSize, 0, holeSize, 0);
				tag.setTextColor(Color.WHITE);
				tag.setBackgroundDrawable(CommonUtils.createRoundedDrawable(holeSize*3, activity.getResources().getColor(R.color.red)));
				tag.setText("NEW");
				label.addView(tag);
			}				

			titleFrame.addView(label);

			text = new TextView(activity);
			RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			text.setLayoutParams(timeParams);
			text.setTextSize(14);
			text.setTextColor(Color.GRAY);
			text.setText(CommonUtils.formatDate(item.sortTime));
			titleFrame.addView(text);

			view.addView(titleFrame);

			text = new TextView(activity);
			text.setPadding(padding, 0, padding, padding);
			text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			text.setTextSize(16);
			text.setTextColor(Color.DKGRAY);
			text.setText(item.title);
			view.addView(text);

			view.addView(CommonUtils.createDivider(activity));

		}

		// Each row's listener holds that row's Message, so a tap opens the message the row was
		// built from.
		view.setOnClickListener(new ItemClickListener(this, item));
		
		return view;
	}
}
