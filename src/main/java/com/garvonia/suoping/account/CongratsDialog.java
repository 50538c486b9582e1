/*
 * Non-cancelable full-screen dialog announcing a smash-egg reward, with an icon, a greeting, the
 * reward formatted in yuan and a claim button. The amount and egg id are kept in fields that
 * SmashEggTask sends to the deposit call and then compares with the returned values.
 * ClaimButtonListener sets the progress dialog field, and DismissDialogsTask dismisses it on the
 * UI thread together with this dialog. All sizes are multiples of the inherited margin.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.util.CommonUtils;

public class CongratsDialog extends BaseDialog {
	/**
	 * Passed to CommonUtils.formatYuan for display, sent as the deposit amount, and compared with
	 * PointInfo.point after the deposit.
	 */
	int rewardAmount;
	/**
	 * Zero or negative after construction; SmashEggTask sends it as the gem value and checks it
	 * against PointInfo.gpoint.
	 */
	int eggId;
	/**
	 * Null until the claim button is tapped, which is why DismissDialogsTask checks it before
	 * dismissing.
	 */
	ProgressDialog loadingDialog;

	public CongratsDialog(CommonActivity c, final int amount, final int id) {
		super(c, R.style.prompt_dialog_withdim);
		rewardAmount = amount;
		eggId = id;
		// 保证ID为非正值
		if (eggId > 0) {
			// For example an id of 7 becomes -7, while 0 or -3 are kept unchanged.
			eggId = 0 - id;
		}
		// Outside taps and the back key cannot close the dialog, so closing it is left to the
		// claim flow.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One yellow shared by the greeting and the three reward text pieces.
		final int color = Color.parseColor("#fec71e");
		LinearLayout mainpanel;
		LinearLayout id;
		ImageView icon;
		TextView hint;
		LinearLayout priceGroup;
		TextView text;
		TextView price;
		TextView text2;
		TextView ok;
		WindowManager.LayoutParams params;

		LinearLayout.LayoutParams width;
		RelativeLayout.LayoutParams params2;
		LinearLayout.LayoutParams params3;
		LinearLayout.LayoutParams paramicon;
		LinearLayout.LayoutParams okParams;

		mainpanel = new LinearLayout(activity);
		params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		    ViewGroup.LayoutParams.MATCH_PARENT);
		mainpanel.setLayoutParams(params2);
		mainpanel.setOrientation(LinearLayout.VERTICAL);
		mainpanel.setGravity(Gravity.CENTER_HORIZONTAL);

		id = new LinearLayout(activity);
		width = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.MATCH_PARENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		id.setLayoutParams(width);
		// Four margins of space above the icon and one below it.
		id.setPadding(0, margin*4, 0, margin);
		id.setGravity(Gravity.CENTER);

		icon = new ImageView(activity);
		// The icon is a square 24 margins on each side.
		icon.setLayoutParams(paramicon = new LinearLayout.LayoutParams(
		    margin*24, margin*24));
		icon.setImageResource(R.drawable.answer_correct);
		id.addView(icon);
		mainpanel.addView(id);

		hint = new TextView(activity);
		hint.setTextSize(22);
		hint.setTextColor(color);
		hint.setText("恭喜您");
		hint.setGravity(Gravity.CENTER);
		mainpanel.addView(hint);

		priceGroup = new LinearLayout(activity);
		params3 = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		priceGroup.setLayoutParams(params3);
		priceGroup.setOrientation(LinearLayout.HORIZONTAL);

		text = new TextView(activity);
		text.setTextSize(18);
		text.setTextColor(color);
		text.setText("获得");
		priceGroup.addView(text);
		price = new TextView(activity);
		price.setTextSize(24);
		price.setTextColor(color);
		// The amount sits between the "获得" and "元奖励" texts, so the horizontal row reads as one
		// sentence.
		price.setText(CommonUtils.formatYuan(rewardAmount));
		priceGroup.addView(price);
		text2 = new TextView(activity);
		text2.setTextSize(18);
		text2.setTextColor(color);
		text2.setText("元奖励");
		priceGroup.addView(text2);
		mainpanel.addView(priceGroup);

		ok = new TextView(activity);
		// The claim button has a fixed width of 12 margins and wraps its height.
		okParams = new LinearLayout.LayoutParams(margin*12,
		    ViewGroup.LayoutParams.WRAP_CONTENT);
		okParams.setMargins(0, margin, 0, margin);
		ok.setLayoutParams(okParams);
		ok.setPadding(0, margin, 0, margin);
		ok.setBackgroundResource(R.drawable.button_selector_yellow);
		ok.setTextSize(20);
		ok.setTextColor(Color.WHITE);
		ok.setText("立即领取");
		ok.setGravity(Gravity.CENTER);
		ok.setOnClickListener(new ClaimButtonListener(this));
		mainpanel.addView(ok);

		setContentView(mainpanel);

		// After setContentView, the window is sized to the screen width and height from
		// channelReader so the dialog fills the whole screen.
		params = getWindow().getAttributes();
		params.width = appMain.channelReader.screenWidth;
		params.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(params);
	}
}
