/*
 * Builds a full-screen dialog that lists the signed-in user's profile fields. Each row shows
 * either the stored value or, when the value is empty or not positive, a prompt with a reward tag
 * and price. onCreate calls createContentView, which puts a header bar above a scroll view. The
 * scroll view holds the list from createSettingsList, which is assembled from createMenuItem,
 * createAvatarRow and createSpacer, all reading appMain.userInfo at build time. All rows except
 * password and avatar share one AccountRefreshListener, so a finished sub-page makes
 * createContentView run again and the whole view is replaced rather than patched.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

public class AccountScreen extends BaseDialog{		
	
	/**
	 * Uses the plain platform Theme rather than a dialog theme, so the window is not a small
	 * floating box.
	 */
	public AccountScreen(CommonActivity activity) {		
		super(activity, android.R.style.Theme);
	}	
	
	/**
	 * Builds one row with the title and optional content on the left and an optional tag, price
	 * and arrow on the right. Each null text is skipped, so a row can be just a title.
	 */
	private View createMenuItem(
			String title, 
			String content,
			String tag,
			String price,
			boolean arrow,
			View.OnClickListener listener){		
		
		RelativeLayout layout=new RelativeLayout(activity);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, margin, margin, margin);
		layout.setLayoutParams(layoutParams);
				
		LinearLayout left=new LinearLayout(activity);
		// The id lets the right-hand block be positioned RIGHT_OF this block.
		left.setId(R.id.left);
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		left.setLayoutParams(relativeLayoutParams);
		left.setOrientation(LinearLayout.HORIZONTAL);		
		
		TextView title_text=new TextView(activity);
		title_text.setTextSize(16);
		title_text.setPadding(0, 0, margin*2, 0);
		title_text.setTextColor(Color.DKGRAY);
		title_text.setText(title);
		left.addView(title_text);
		
		if(content!=null){
			TextView content_text=new TextView(activity);
			content_text.setTextSize(16);
			content_text.setTextColor(activity.getResources().getColor(R.color.fontgray));
			content_text.setText(content);
			left.addView(content_text);
		}
		
		layout.addView(left);
		
		LinearLayout right=new LinearLayout(activity);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);		
		// With both RIGHT_OF the left block and ALIGN_PARENT_RIGHT, the right block spans the
		// leftover width and cannot overlap the title; Gravity.RIGHT then pushes its children to
		// the far edge.
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.left);
		right.setLayoutParams(relativeLayoutParams);
		right.setOrientation(LinearLayout.HORIZONTAL);		
		right.setGravity(Gravity.RIGHT);		
		
		if(tag!=null){		
			TextView tag_text=new TextView(activity);				
			tag_text.setTextSize(14);
			tag_text.setTextColor(Color.LTGRAY);
			tag_text.setText(tag);
			right.addView(tag_text);
		}
		
		if(price!=null){
			final int clr=activity.getResources().getColor(R.color.red);			
			
			TextView price_text=new TextView(activity);
			price_text.setPadding(0, 0, margin/2, 0);
			price_text.setTextSize(14);
			price_text.setTextColor(clr);
			price_text.setText(price);
			right.addView(price_text);
		}
		
		if(arrow){
			ImageView arrowView=new ImageView(activity);	
			LayoutParams layoutParams2=new LayoutParams(
					appMain.dpToPx(18), appMain.dpToPx(18));
			arrowView.setLayoutParams(layoutParams2);
			arrowView.setScaleType(ScaleType.FIT_CENTER);		
			arrowView.setImageResource(R.drawable.arrow_right);
			right.addView(arrowView);
			// The listener is attached only when arrow is true, so a row built with arrow false
			// stays inert even if a listener is passed.
			layout.setOnClickListener(listener);
		}
		
		layout.addView(right);
		
		return layout;
	}
	
	
	/**
	 * For each field, chooses between an unset form (a "设置…" title with a "可赚" tag and price) and
	 * a set form showing the value. Empty strings count as unset for mobile, name and desc; zero
	 * or negative counts as unset for gender and int1. mobile, name and desc must be non-null
	 * because equals is called on them.
	 */
	private View createSettingsList(){
		
		// One instance is shared by every row that takes a callback; its onDone rebuilds this
		// dialog's entire content.
		final AccountRefreshListener onRefresh=new AccountRefreshListener(this);
		
		LinearLayout layout=new LinearLayout(activity);
		LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		layout.setLayoutParams(layoutParams);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		// Passes arrow false and no listener, so the code row is display-only.
		layout.addView(createMenuItem("神灯号",
				String.valueOf(appMain.userInfo.code),null,null,false,null));
		
		layout.addView(createSpacer());
		
		// An empty mobile also hides the password row added at the end of this list.
		if(appMain.userInfo.mobile.equals("")){
			layout.addView(createMenuItem("绑定手机",null,"可赚","￥0.5",true,
					new BindPhoneClickListener(this,onRefresh)));
		}
		else{
			layout.addView(createMenuItem("手机号",CommonUtils.maskPhone(appMain.userInfo.mobile),
					null,null,true,
					new RebindPhoneClickListener(this,onRefresh)));
		}		
		
		layout.addView(CommonUtils.createDivider(activity));
		
		if(appMain.userInfo.name.equals("")){
			layout.addView(createMenuItem("设置昵称",null,"可赚","￥0.1",true,
					new OpenRecordClickListener(this,onRefresh)));
		}
		else{
			layout.addView(createMenuItem("昵称",appMain.userInfo.name,
					null,null,true,
					new OpenRecordClickListener2(this,onRefresh)));
		}		
		
		layout.addView(CommonUtils.createDivider(activity));
		
		layout.addView(createAvatarRow());		
		
		layout.addView(CommonUtils.createDivider(activity));
		
		if(appMain.userInfo.desc.equals("")){
			layout.addView(createMenuItem("设置个人描述",null,"可赚","￥0.1",true,
					new OpenDetailClickListener(this,onRefresh)));
		}
		else{
			String desc=appMain.userInfo.desc;
			// Descriptions longer than five characters are cut: a seven-character text shows its
			// first five followed by "...". Texts of five or fewer are shown whole.
			if(desc.length()>5){
				desc=desc.substring(0,5)+"...";
			}
			layout.addView(createMenuItem("个人描述",desc,
					null,null,true,
					new OpenDetailClickListener2(this,onRefresh)));
		}
		
		layout.addView(CommonUtils.createDivider(activity));
		
		if(appMain.userInfo.gender<=0){			
			layout.addView(createMenuItem("设置性别",null,"可赚","￥0.1",true,
					new OpenHistoryClickListener(this,onRefresh)));
		}
		else{
			// Only 1 and 2 map to labels; any other positive value leaves gender null, so the row
			// shows just its title.
			String gender=null;
			if(appMain.userInfo.gender==1){
				gender="男";
			}
			else if(appMain.userInfo.gender==2){
				gender="女";
			}
			layout.addView(createMenuItem("性别",gender,
					null,null,true,
					new GenderClickListener(this,onRefresh)));
		}
		
		layout.addView(CommonUtils.createDivider(activity));
		
		// A positive int1 is shown as the value. Both branches open the same age page, through
		// different listener classes.
		if(appMain.userInfo.int1<=0){		
			layout.addView(createMenuItem("设置年龄",null,"可赚","￥0.1",true,
					new SetAgeClickListener(this,onRefresh)));
		}
		else{
			layout.addView(createMenuItem("年龄",String.valueOf(appMain.userInfo.int1),
					null,null,true,
					new AgeClickListener(this,onRefresh)));
		}
		
		// The password row and its leading spacer are added only when a phone is bound.
		if(!appMain.userInfo.mobile.equals("")){
			layout.addView(createSpacer());
			
			layout.addView(createMenuItem("修改密码",null,
				null,null,true,
				new PasswordClickListener(this)));
		}
		
		layout.addView(CommonUtils.createDivider(activity));
		
		return layout;
	}
	
	
	/**
	 * Built by hand instead of through createMenuItem because the avatar image, tag and price
	 * views must be handed to AvatarClickListener, so a later pick can update them in place.
	 * reward is true when an avatar string already exists, and that is the case in which the
	 * reward prompt is hidden.
	 */
	private View createAvatarRow(){
		String avatar=appMain.userInfo.avatar;
		boolean reward=!avatar.equals("");
		
		RelativeLayout layout=new RelativeLayout(activity);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin,margin,margin,margin);
		layout.setLayoutParams(layoutParams);
		
		TextView left=new TextView(activity);		
		// A literal id is enough here because RIGHT_OF only needs to find a sibling within this
		// row.
		left.setId(1111);
		
		RelativeLayout.LayoutParams relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		left.setLayoutParams(relativeLayoutParams);
		left.setGravity(Gravity.CENTER_VERTICAL);
		left.setTextColor(Color.DKGRAY);		
		left.setTextSize(16);
		// Shows "头像" when an avatar exists and "设置头像" otherwise.
		left.setText((reward?"":"设置")+"头像");
		layout.addView(left);
		
		LinearLayout right=new LinearLayout(activity);
		relativeLayoutParams=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);		
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,1111);
		right.setLayoutParams(relativeLayoutParams);
		right.setOrientation(LinearLayout.HORIZONTAL);		
		right.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		
		// The thumbnail is four margins square with a corner radius of half a margin.
		final int p2=margin*4;
		
		final RoundCornerImageView avatarView=
			new RoundCornerImageView(activity,p2,p2,margin/2);
		LinearLayout.LayoutParams layoutParams2=new LinearLayout.LayoutParams(p2,p2);
		layoutParams2.setMargins(0,0,margin,0);
		avatarView.setLayoutParams(layoutParams2);		
		right.addView(avatarView);
		
		if(reward){
			// The image loads on the shared executor, off the UI thread. Without an avatar the
			// view is hidden but kept, so AvatarPreviewTask can reveal it after a pick.
			appMain.executor.execute(new ImageLoadTask(activity,avatar,avatarView));
		}
		else{
			avatarView.setVisibility(View.GONE);
		}
		
		// The tag and price are always created and only hidden when an avatar exists, so the
		// preview step can hide them after a first pick without rebuilding the row.
		TextView tag_text=new TextView(activity);				
		tag_text.setTextSize(14);
		tag_text.setTextColor(Color.LTGRAY);
		tag_text.setText("可赚");
		right.addView(tag_text);		
		
		final int clr=activity.getResources().getColor(R.color.red);			
		
		TextView price_text=new TextView(activity);
		price_text.setPadding(0, 0, margin/2, 0);
		price_text.setTextSize(14);
		price_text.setTextColor(clr);
		price_text.setText("￥0.1");
		right.addView(price_text);
		
		if(reward){
			tag_text.setVisibility(View.GONE);
			price_text.setVisibility(View.GONE);
		}
		
		// Unlike createMenuItem, this row always has an arrow and a click listener.
		ImageView arrowView=new ImageView(activity);	
		LayoutParams arrowParams=new LayoutParams(
				appMain.dpToPx(18), appMain.dpToPx(18));
		arrowView.setLayoutParams(arrowParams);
		arrowView.setScaleType(ScaleType.FIT_CENTER);		
		arrowView.setImageResource(R.drawable.arrow_right);
		right.addView(arrowView);
		
		layout.addView(right);
		
		layout.setOnClickListener(new AvatarClickListener(this,avatarView,tag_text,price_text));
		
		return layout;
	}
	
	/**
	 * Creates a 15dp gray band that separates groups of rows.
	 */
	private View createSpacer(){
		LinearLayout layoutView=new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, appMain.dpToPx(15));
		layoutView.setLayoutParams(layoutParams);
		layoutView.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		return layoutView;
	}
	
	/**
	 * Public because AccountRefreshListener calls it. Each call builds a new header and a new list
	 * from the current userInfo, so the previous views are thrown away.
	 */
	public View createContentView(){
		
		LinearLayout content=new LinearLayout(activity);
		LayoutParams layoutParams=new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);			
		content.setLayoutParams(layoutParams);
		content.setBackgroundColor(Color.WHITE);
		content.setOrientation(LinearLayout.VERTICAL);
		
		final HeaderBar bar=new HeaderBar(activity,"我的账号",false);
		bar.setBackListener(new AccountBackListener(this));
		content.addView(bar);
		
		final ScrollView scrollview=new ScrollView(activity);
		layoutParams=new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		
		scrollview.setLayoutParams(layoutParams);
		// Stretches the list to the full height when it is shorter than the screen.
		scrollview.setFillViewport(true);
		
		scrollview.addView(createSettingsList());
		
		content.addView(scrollview);
		
		return content;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(createContentView());
	}
}
