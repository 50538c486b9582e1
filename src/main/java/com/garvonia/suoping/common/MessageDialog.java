/*
 * Modal message dialog built in code: an optional title, a message, a divider and one button on a
 * white card centred in a screen-sized window. Back presses and outside touches cannot cancel it,
 * so the button is the only way out. ConfirmClickListener dismisses it and then runs the confirm
 * listener. It extends Dialog directly, so it is not tracked on CommonActivity's dialog stack.
 */
package com.garvonia.suoping.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

public class MessageDialog extends Dialog {
	Activity activity;
	AppMain appMain;
	String title;
	String message;
	String buttonText;
	ConfirmListener listener;

	public MessageDialog(Activity activity, String title, String message, String buttonText, ConfirmListener listener) {
		super(activity, R.style.prompt_dialog_withdim);
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.title = title;
		this.message = message;
		this.buttonText = buttonText;
		this.listener = listener;
	}

	private View buildView() {
		// 10dp in pixels; the card is inset by twice this, and the title, message and button are
		// spaced by it.
		int margin = appMain.dpToPx(10);
		LinearLayout mainLayout = new LinearLayout(this.activity);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		mainLayout.setGravity(Gravity.CENTER);
		LinearLayout outLayout = new LinearLayout(this.activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
		
		params.setMargins(margin * 2, margin * 2, margin * 2, margin * 2);
		outLayout.setLayoutParams(params);
		outLayout.setOrientation(LinearLayout.VERTICAL);
		outLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		outLayout.setBackgroundResource(R.drawable.border_white);
		// A null title leaves out the title view entirely; a null message or button text leaves
		// that view empty but still shown.
		if(title != null) {
			TextView titleView = new TextView(this.activity);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			titleView.setTextSize(16);
			titleView.setTextColor(Color.DKGRAY);
			titleView.setPadding(margin / 2, margin, margin, margin);
			titleView.setText(title);
			outLayout.addView(titleView);
		}
		
		TextView textView = new TextView(this.activity);
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -2);
		layoutparams.setMargins(margin, margin, margin, margin);
		textView.setLayoutParams(layoutparams);
		textView.setTextSize(18);
		textView.setTextColor(Color.DKGRAY);
		if (this.message != null) {
			textView.setText(this.message);
		}
		outLayout.addView(textView);
		outLayout.addView(CommonUtils.createDivider(activity));
		
		TextView button = new TextView(this.activity);
		LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(-2, -2);
		buttonLayout.setMargins(margin, margin, margin, margin);
		button.setBackgroundResource(R.drawable.button_selector);
		// The button's width and height wrap content, so 20dp side padding and 10dp top and bottom
		// padding around the text set its size.
		button.setPadding(2 * margin, margin, 2 * margin, margin);
		button.setLayoutParams(buttonLayout);
		button.setTextColor(Color.WHITE);
		button.setTextSize(18);
		if (this.buttonText != null) {
			button.setText(this.buttonText);
		}
		button.setOnClickListener(new ConfirmClickListener(this));

		outLayout.addView(button);
		mainLayout.addView(outLayout);

		return mainLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(buildView());
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sizes the window to the full screen from channelReader so the match-parent main layout
		// can centre the card; this runs after setContentView.
		lp.width = appMain.channelReader.screenWidth;
		lp.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(lp);
	}
}
