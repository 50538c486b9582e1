/*
 * Shows the current user's income history as a full-screen dialog: a header bar, then either an
 * empty-state message or a ListView of records grouped by day. The incomes list is queried once,
 * when the object is created, and is read by EarningsAdapter. For each position the adapter calls
 * createSectionView, which stacks an optional divider, an optional date header, the record row
 * from createRecordView, a time subtitle and an optional separator line.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.EmptyInfoLayout;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class EarningsScreen extends BaseDialog{

	/**
	 * Queried in a field initializer, which runs after the BaseDialog constructor, so it relies on
	 * appMain being usable by then. The list is not refreshed while the dialog is open.
	 */
	List<IncomeRecord> incomes=IncomeRecord.queryIncomes(appMain.userInfo.uid,false);
	
	public EarningsScreen(CommonActivity activity) {
		super(activity, android.R.style.Theme);		
	}
	
	/**
	 * SMASH_EGG gets one icon, the three unlock-related actions share another, and every other
	 * action falls back to a default icon. The icon and action name fill the space LEFT_OF the
	 * right-aligned amount, so long names wrap instead of covering it.
	 */
	private View createRecordView(IncomeRecord record){		
		int img=0;
		switch(record.action){
		case SMASH_EGG:
			img=R.drawable.i_choujiang;
			break;
		case UNLOCK:
		case GET_GIFT_FIRST_UNLOCK:
		case GET_GIFT_TODAY_FIRST_UNLOCK:
			img=R.drawable.i_slide;
			break;
		default:
			img=R.drawable.i_task;
		}
		
		RelativeLayout content=new RelativeLayout(activity);
		content.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.setPadding(margin*2, margin/2, margin, margin/2);		
		
		final TextView right=new TextView(activity);
		
		// The id lets the left block be placed LEFT_OF the amount.
		right.setId(R.id.right);		
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		right.setLayoutParams(layoutParams);
		right.setTextColor(Color.GRAY);		
		right.setTextSize(16);
		right.setText("+"+CommonUtils.formatYuan(record.points));
		content.addView(right);
		
		LinearLayout left=new LinearLayout(activity);
		layoutParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.LEFT_OF,R.id.right);
		left.setLayoutParams(layoutParams);
		left.setOrientation(LinearLayout.HORIZONTAL);
		left.setGravity(Gravity.CENTER_VERTICAL);
				
		final ImageView imageView=new ImageView(activity);
		LayoutParams imgParams=new LayoutParams(margin*3,margin*3);		
		imageView.setLayoutParams(imgParams);		
		imageView.setImageResource(img);		
		left.addView(imageView);
		
		final TextView content_text=new TextView(activity);		
		content_text.setPadding(margin, 0, margin, 0);
		content_text.setTextColor(Color.DKGRAY);
		content_text.setTextSize(16);		
		String actionName=record.getActionName();		
		content_text.setText(actionName);
		left.addView(content_text);	
		
		content.addView(left);				
		
		return content;
	}
	
	/**
	 * Package-private so EarningsAdapter can call it. The date header, followed by a thin divider,
	 * appears only when date is non-null.
	 */
	final View createSectionView(IncomeRecord record, 
			boolean divider,				
			String date,
			String time,
			boolean line){	
		
		LinearLayout section=new LinearLayout(activity);
		section.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		section.setOrientation(LinearLayout.VERTICAL);
		
		if(divider){
			section.addView(createDividerView());
		}
		
		if(date!=null){			
			
			final TextView section_date=new TextView(activity);
			section_date.setPadding(margin, margin/2, margin, margin/2);
			section_date.setTextColor(Color.GRAY);
			section_date.setTextSize(16);		
			section_date.setText(date);
			
			section.addView(section_date);
						
			section.addView(CommonUtils.createDivider(activity));
		}
		
		section.addView(createRecordView(record));		
		
		section.addView(createSubtitleView(time));
		
		if(line){
			LinearLayout line_view=new LinearLayout(activity);
			LinearLayout.LayoutParams layoutParams=
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
							appMain.dpToPx(1));
			// Indented six margins so the line starts under the text rather than under the icon.
			layoutParams.setMargins(margin*6,0,0,0);
			line_view.setLayoutParams(layoutParams);
			line_view.setBackgroundColor(Color.LTGRAY);
			section.addView(line_view);
		}
		
		return section;
	}
	
	private View createSubtitleView(String subtitle){	
		
		final TextView content_subtitle=new TextView(activity);		
		// Six margins is the row padding (2), plus the icon width (3), plus the text padding (1),
		// so the time lines up under the action name.
		content_subtitle.setPadding(margin*6, 0, margin, margin/2);
		content_subtitle.setTextColor(Color.GRAY);
		content_subtitle.setTextSize(12);		
		content_subtitle.setText(subtitle);
		
		return content_subtitle;
	}
	
	private View createContentView(){
		
		LinearLayout content=new LinearLayout(activity);
		LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);			
		content.setLayoutParams(layoutParams);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		
		final HeaderBar bar=new HeaderBar(activity, "我的收益", false);
		bar.setBackListener(new EarningsBackListener(this));
		content.addView(bar);
		
		// With no records, an empty-state message replaces the list, so no adapter is created.
		if(incomes.isEmpty()){
			content.addView(new EmptyInfoLayout(activity, "您暂时还没有收益记录"));
		}
		else{
			final ListView listview=new ListView(activity);		
			// Zero height because the adapter draws its own dividers and separators.
			listview.setDividerHeight(0);			
			listview.setCacheColorHint(Color.parseColor("#d2ecc4"));
			listview.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			listview.setAdapter(new EarningsAdapter(this));
			content.addView(listview);
		}
		
		return content;
	}	
	
	/**
	 * Creates a 6dp gray band placed above each new day except the first.
	 */
	private View createDividerView(){
		LinearLayout layoutView=new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, appMain.dpToPx(6));
		layoutView.setLayoutParams(layoutParams);
		layoutView.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		return layoutView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(createContentView());
	}	
}
