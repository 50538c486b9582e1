/*
 * Shows a full-screen list of messages under a header whose title comes from the type of the first
 * message. The title is fixed in the constructor. onCreate builds the whole view tree in code: a
 * header whose back action dismisses the dialog, then either a ListView backed by NewsListAdapter
 * or an empty-state placeholder.
 */
package com.garvonia.suoping.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;

import java.util.List;

public class NewsDialog extends BaseDialog {

	String title;
	List items;
	
	public NewsDialog(CommonActivity activity,List items) {
		super(activity, android.R.style.Theme);
		this.items = items;
		// Only the first item decides the title, and it must be a Message or the cast fails. A
		// null or empty list falls back to the news title.
		if(items !=null && !items.isEmpty()){
			Message msg = (Message)items.get(0);
			if(msg.type == MessageType.NEWS){
				title = "新闻头条";
			}else if(msg.type == MessageType.DEPTH_SETTING){
				title = "深度设置";
			}else if(msg.type == MessageType.SOFTWARE_STRATEGY){
				title = "软件攻略";
			}else{
				title = "消息公告";
			}
		}else{
			title = "新闻头条";
		}
	}

	private View buildView(){
		
		LinearLayout view = new LinearLayout(activity);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(Color.WHITE);
		view.setOrientation(LinearLayout.VERTICAL);
		
		HeaderBar header = new HeaderBar(activity,title,false);
		header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		header.setBackListener(new BackButtonListener(this));
		
		view.addView(header);
		// Uses the same emptiness test as the constructor, so an empty list gets the placeholder
		// instead of an empty ListView.
		if(items != null && !items.isEmpty()){
			ListView lv = new ListView(activity);
			lv.setDividerHeight(0);
			lv.setCacheColorHint(Color.parseColor("#d2ecc4"));
			lv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			lv.setAdapter(new NewsListAdapter(activity, items));
			view.addView(lv);
		}else{
			view.addView(buildEmptyView());
		}
		return view;
	}
	
	private View buildEmptyView(){
		// Sizes scale with the inherited margin. With margin 10, the icon is 100 by 100, the side
		// padding 40, the top offset 50 and the text's bottom padding 100.
		int padding = margin * 4;
		int imgWidth = margin * 10;
		LinearLayout view = new LinearLayout(activity);
		view.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setPadding(0, margin * 5, 0, 0);
		
		ImageView img = new ImageView(activity);
		img.setLayoutParams(new LayoutParams(imgWidth,imgWidth));
		img.setScaleType(ScaleType.FIT_CENTER);
		img.setImageResource(R.drawable.shendeng_gray);
		
		view.addView(img);
		
		TextView desc = new TextView(activity);
		desc.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		desc.setTextSize(16);
		desc.setTextColor(Color.GRAY);
		desc.setGravity(Gravity.CENTER);
		desc.setPadding(padding, padding / 2, padding, margin *10);
		desc.setText(R.string.empty_news);
		view.addView(desc);
		
		return view;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view tree is built fresh each time onCreate runs.
		setContentView(buildView());
	}
}
