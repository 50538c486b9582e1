/*
 * Shows a dimmed modal notice with the agreement prompt from R.string.accept_agreement_please
 * above a divider and a single button that dismisses it. onCreate sets the view from buildLayout,
 * then sizes the window to the screen dimensions held in app.channelReader. The centered card
 * therefore sits in the middle of the whole display. Taps outside the card do not close it.
 */
package com.garvonia.suoping.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

public class NoticeDialog extends Dialog {
	Activity activity;
	AppMain app;

	public NoticeDialog(Activity activity) {
		super(activity, R.style.prompt_dialog_withdim);
		this.activity = activity;
		this.app = AppMain.getInstance(activity);
		setCanceledOnTouchOutside(false);
	}

	private View buildLayout() {
		LinearLayout linearLayout;
		TextView textView;
		TextView button;
		LinearLayout.LayoutParams layoutParams;
		// n is 10 dp in pixels and n2 is 20 dp, giving the card a 20 dp outer margin and its text
		// and button 10 dp spacing.
		int n = app.dpToPx(10);
		int n2 = 2 * n;
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(-1, -1);
		linearLayout = new LinearLayout(this.activity);
		linearLayout.setLayoutParams(rootParams);
		// Gravity 17 centers the card inside the full-size root.
		linearLayout.setGravity(17);
		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.setMargins(n2, n2, n2, n2);
		LinearLayout linearLayout2 = new LinearLayout(this.activity);
		linearLayout2.setLayoutParams(layoutParams);
		linearLayout2.setOrientation(1);
		// Orientation 1 stacks the children vertically, and gravity 1 centers them horizontally so
		// the wrap-content button sits in the middle.
		linearLayout2.setGravity(1);
		linearLayout2.setBackgroundResource(R.drawable.border_white);
		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		layoutParams.setMargins(n, n, n, n);
		textView = new TextView(this.activity);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(16.0f);
		textView.setTextColor(Color.DKGRAY);
		textView.setText(R.string.accept_agreement_please);
		linearLayout2.addView(textView);
		linearLayout2.addView(CommonUtils.createDivider(this.activity));
		button = new TextView(this.activity);
		layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.setMargins(n, n, n, n);
		button.setBackgroundResource(R.drawable.button_selector);
		// The button gets 20 dp of padding at the sides and 10 dp at the top and bottom.
		button.setPadding(n2, n, n2, n);
		button.setLayoutParams(layoutParams);
		button.setTextColor(-1);
		button.setTextSize(16.0f);
		button.setText("我知道了");
		button.setOnClickListener(new NoticeDismissClickListener(this));
		linearLayout2.addView(button);
		linearLayout.addView(linearLayout2);
		return linearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.buildLayout());
		// Giving the window the screen's width and height lets the match-parent root and its
		// centered card span the full display.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = app.channelReader.screenWidth;
		lp.height = app.channelReader.screenHeight;
		getWindow().setAttributes(lp);
	}
}
