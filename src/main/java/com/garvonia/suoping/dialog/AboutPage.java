/*
 * Builds the full-screen about dialog: a header bar whose back action closes the dialog, above a
 * scroll view holding the app icon with its version name and a white list of menu rows. onCreate
 * calls buildContentView, which adds createVersionHeader first and createMenuSection second, so
 * the version block sits above the menu. Each row comes from createMenuItem and gets its own click
 * listener that receives this dialog. The strategy row is added only when Message.listByType
 * returns a non-empty list, and that same list is handed to its listener.
 */
package com.garvonia.suoping.dialog;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import java.util.List;

public class AboutPage extends BaseDialog {
	
	long lastTime;
	
	public AboutPage(CommonActivity activity){
		// Passes the platform android.R.style.Theme rather than a floating dialog style, which is
		// what lets the dialog fill the screen.
		super(activity, android.R.style.Theme);
	}
	
	/**
	 * Builds one row with an arrow on the right and, on the left, the icon (three inherited
	 * margins square) followed by the title in dark gray on white. drawable is a resource id. The
	 * row's outer margins come from LinearLayout params, so the row must be added to a
	 * LinearLayout.
	 */
	private View createMenuItem(int drawable, String title){
		RelativeLayout item = new RelativeLayout(activity);
		LinearLayout.LayoutParams container_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		container_lp.setMargins(margin, margin, margin, margin);
		item.setLayoutParams(container_lp);
		ImageView iv = new ImageView(activity);
		// The 18dp arrow is pinned to the right and centred vertically, so it stays at the edge
		// whatever the title length.
		RelativeLayout.LayoutParams iv_lp = new RelativeLayout.LayoutParams(appMain.dpToPx(18), appMain.dpToPx(18));
		iv_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iv_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		iv.setLayoutParams(iv_lp);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setImageResource(R.drawable.arrow_right);
		item.addView(iv);
		
		LinearLayout ll = new LinearLayout(activity);
		RelativeLayout.LayoutParams ll_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		ll_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ll_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		ll.setLayoutParams(ll_lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView iv1 = new ImageView(activity);
		iv1.setLayoutParams(new LayoutParams(margin * 3, margin * 3));
		iv1.setImageResource(drawable);
		ll.addView(iv1);
		
		TextView tv = new TextView(activity);
		tv.setLayoutParams(ll_lp);
		tv.setBackgroundColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setPadding(margin, 0, margin, 0);
		tv.setTextColor(Color.DKGRAY);
		tv.setText(title);
		ll.addView(tv);
		item.addView(ll);
		
		return item;
	}
	
	private View createVersionHeader(){
		// This local 40dp margin hides the inherited one, so the icon is 80dp square, the top
		// padding is 40dp and the bottom padding is 20dp.
		int margin = appMain.dpToPx(40);
		LinearLayout header = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		header.setLayoutParams(lp);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		header.setPadding(0, margin, 0, margin / 2);
		
		ImageView iv = new ImageView(activity);
		iv.setLayoutParams(new LayoutParams(margin * 2, margin * 2));
		iv.setImageResource(R.drawable.icon);
		header.addView(iv);
		
		TextView tv_version = new TextView(activity);
		tv_version.setTextColor(Color.GRAY);
		tv_version.setTextSize(16);
		tv_version.setGravity(Gravity.CENTER);
		tv_version.setPadding(0, appMain.dpToPx(10), 0, 0);
		// If the package lookup throws, the exception goes to DebugLog and the version view is
		// still added, just with no text.
		try {
	    	PackageManager manager = activity.getPackageManager();
	        PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
	        String version = info.versionName;
			tv_version.setText("v" + version);
		} catch (Exception e) {
			DebugLog.log(e);
		}
		header.addView(tv_version);
		return header;
	}
	
	/**
	 * Stacks the rows in this order: description, user agreement, common questions, the optional
	 * strategy row, and check for updates.
	 */
	private View createMenuSection(){
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layout_lp);
		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.VERTICAL);

		View item1 = createMenuItem(R.drawable.i_soft_desc, "软件说明");
		layout.addView(item1);
		// A divider follows every row except the update row, so the white section ends without a
		// trailing line.
		layout.addView(CommonUtils.createDivider(activity));
		item1.setOnClickListener(new AboutClickListener(this));
		View item2 = createMenuItem(R.drawable.i_protocol, "用户协议");
		layout.addView(item2);
		layout.addView(CommonUtils.createDivider(activity));
		item2.setOnClickListener(new AgreementClickListener(this));
		View item3 = createMenuItem(R.drawable.i_question, "常见问题");
		layout.addView(item3);
		layout.addView(CommonUtils.createDivider(activity));
		item3.setOnClickListener(new PrivacyDialogClickListener(this));
		
		// the strategy entry is only shown when there are strategy messages
		List<Message> messageList = Message.listByType(MessageType.SOFTWARE_STRATEGY);
        if(!messageList.isEmpty()){
        	View item5 = createMenuItem(R.drawable.i_soft_strategy, "软件攻略");
        	layout.addView(item5);
        	layout.addView(CommonUtils.createDivider(activity));
        	item5.setOnClickListener(new TaskListClickListener(this, messageList));
        }
		
		View item6 = createMenuItem(R.drawable.i_upgrade, "检查更新");
		layout.addView(item6);
		item6.setOnClickListener(new CheckUpdateClickListener(this));
		
		return layout;
	}

	/**
	 * Returns the whole view tree. The outer layout carries the gray background, so any space
	 * below the white menu section shows gray.
	 */
	public View buildContentView() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		HeaderBar headerBar = new HeaderBar(activity, "关于神灯锁屏", false);
		headerBar.setBackListener(new DialogDismissListener(this));
		layout.addView(headerBar);
		// Only the content below the header scrolls; the header bar stays fixed at the top.
		ScrollView sv = new ScrollView(activity);
		LayoutParams sv_lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sv.setLayoutParams(sv_lp);
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(createVersionHeader());
		contentLayout.addView(createMenuSection());
		sv.addView(contentLayout);
		layout.addView(sv);
		return layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContentView());
	}
	
}
