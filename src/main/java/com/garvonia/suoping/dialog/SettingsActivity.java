/*
 * Full-screen settings dialog whose views are all built in code. onCreate assembles a header bar
 * whose back handler dismisses the dialog, then a scrolling column: the lock-screen switch, the
 * lock-screen-text switch, the WiFi-only switch, a shortcut item and, when matching messages
 * exist, a depth-setting item. The two working switches read their first state from
 * appMain.updateChecker. Each hands its radio to its click listener, which flips the flag, saves
 * it and redraws the radio. The WiFi row only shows a toast when clicked.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.MyRadio;

import java.util.List;

public class SettingsActivity extends BaseDialog {

	public SettingsActivity(CommonActivity activity) {
		super(activity, android.R.style.Theme);
	}

	/**
	 * All three switch rows use this layout: a title aligned left and a radio in a padded box
	 * aligned right, both vertically centred. The whole row takes the click, not only the radio.
	 */
	private View buildLockScreenRow() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(params);
		title.setTextSize(16);
		title.setTextColor(Color.DKGRAY);
		title.setPadding(margin, margin, margin, margin);
		title.setText("开启锁屏功能");
		layout.addView(title);

		LinearLayout radioLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioLayout.setLayoutParams(radioParams);
		radioLayout.setPadding(margin, margin, margin, margin);

		// The radio is sized from 25 dp in pixels, and its first state mirrors enableLockScreen,
		// so the row opens showing the saved setting.
		final MyRadio radio = new MyRadio(activity, appMain.dpToPx(25));
		if (!appMain.updateChecker.enableLockScreen) {
			radio.setEnable(false);
		} else {
			radio.setEnable(true);
		}
		radioLayout.addView(radio);
		layout.addView(radioLayout);

		// The listener keeps this radio instance so that it can redraw it after each toggle.
		layout.setOnClickListener(new LockSwitchClickListener(this, radio));
		return layout;
	}

	private View buildLockTextRow() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(params);
		title.setTextSize(16);
		title.setTextColor(Color.DKGRAY);
		title.setPadding(margin, margin, margin, margin);
		title.setText("显示锁屏文字");
		layout.addView(title);

		LinearLayout radioLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioLayout.setLayoutParams(radioParams);
		radioLayout.setPadding(margin, margin, margin, margin);

		final MyRadio radio = new MyRadio(activity, appMain.dpToPx(25));
		// The first state mirrors showLsText, the flag that TextSwitchClickListener toggles and
		// saves.
		if (!appMain.updateChecker.showLsText) {
			radio.setEnable(false);
		} else {
			radio.setEnable(true);
		}
		radioLayout.addView(radio);
		layout.addView(radioLayout);

		layout.setOnClickListener(new TextSwitchClickListener(this, radio));
		return layout;
	}
	
	private View buildWifiOnlyRow() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView title = new TextView(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setLayoutParams(params);
		title.setTextSize(16);
		title.setTextColor(Color.DKGRAY);
		title.setPadding(margin, margin, margin, margin);
		title.setText("仅WiFi下载图片");
		layout.addView(title);

		LinearLayout radioLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams radioParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		radioParams.addRule(RelativeLayout.CENTER_VERTICAL);
		radioLayout.setLayoutParams(radioParams);
		radioLayout.setPadding(margin, margin, margin, margin);

		final MyRadio radio = new MyRadio(activity, appMain.dpToPx(25));
        // This radio is drawn as on and is not tied to any saved flag; its row's click handler
        // only shows a toast.
        radio.setEnable(true);
		radioLayout.addView(radio);
		layout.addView(radioLayout);

		layout.setOnClickListener(new DataSaverClickListener(this));
		return layout;
	}

	/**
	 * Returns a new view tree on each call; onCreate installs that tree as the dialog's content.
	 */
	public View buildContentView() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		HeaderBar headerBar = new HeaderBar(activity, "设置", false);
		headerBar.setBackListener(new BackClickListener(this));
		layout.addView(headerBar);

		ScrollView scroller = new ScrollView(activity);
		scroller.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// fillViewport stretches the inner column to at least the height of the scroll view when
		// the rows are short.
		scroller.setFillViewport(true);

		LinearLayout innerLayout = new LinearLayout(activity);
		innerLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		innerLayout.setOrientation(LinearLayout.VERTICAL);

		innerLayout.addView(buildLockScreenRow());

		innerLayout.addView(CommonUtils.createDivider(activity));

		innerLayout.addView(buildLockTextRow());

		innerLayout.addView(CommonUtils.createDivider(activity));
		
		innerLayout.addView(buildWifiOnlyRow());

		innerLayout.addView(CommonUtils.createDivider(activity));
		
		innerLayout.addView(CommonUtils.createMenuItem(activity, "快捷设置", 
				new ShortcutClickListener(this)));

		// Messages of the depth-setting type are queried each time the content is built. The item
		// appears only if the query returns something, and its listener keeps this same list.
		List depthList=Message.queryByType(activity, MessageType.DEPTH_SETTING);
		if(!depthList.isEmpty()) {
			innerLayout.addView(CommonUtils.createMenuItem(activity, "深度设置", 
					new DepthSettingClickListener(this, depthList)));
		}
		
		scroller.addView(innerLayout);
		layout.addView(scroller);
		return layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is built in onCreate, so the switch states and the depth query reflect the
		// values at the time the dialog is created.
		setContentView(buildContentView());
	}

}
