/*
 * Builds a full-screen dialog for editing the user's age, with a header bar whose back action
 * closes it, one numeric input row, a divider and a confirm button. onCreate builds the view tree
 * through buildPage, which calls buildInputRow. That call stores the EditText in ageInput, where
 * AgeConfirmClickListener reads it. The current age from appMain.userInfo.int1 appears only as a
 * hint, so the field starts empty and confirming an untouched field saves nothing.
 */
package com.garvonia.suoping.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.util.CommonUtils;

public class AgePage extends BaseDialog {

	/**
	 * Assigned only inside buildInputRow, so it stays null until the dialog has been created.
	 */
	EditText ageInput;

	/**
	 * May be null; the confirm listener checks it before calling onDone.
	 */
	DoneListener callback;

	public AgePage(CommonActivity activity, DoneListener listener) {
		super(activity, android.R.style.Theme);
		this.callback = listener;
	}

	private View buildInputRow(String label, int age) {
		LinearLayout linearLayout;
		TextView textView;
		EditText et;
		LinearLayout.LayoutParams layoutParams;
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; orientation 0 lays the label and field side
		// by side.
		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		linearLayout = new LinearLayout(this.activity);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(0);
		linearLayout.setPadding(margin, margin, margin, margin);
		linearLayout.setFocusable(true);
		linearLayout.setFocusableInTouchMode(true);
		
		textView = new TextView(this.activity);
		// -12303292 is 0xFF444444, the same dark gray as Color.DKGRAY.
		textView.setTextColor(-12303292);
		textView.setTextSize(16.0f);
		textView.setText(label);
		textView.setPadding(0, 0, margin, 0);
		linearLayout.addView(textView);
		
		et = new EditText(this.activity);
		ageInput = et;
		et.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		et.setBackgroundResource(R.drawable.border_white);
		// An age of 0 or below means none is set, so the field gets no hint.
		if (age > 0) {
			et.setHint(String.valueOf(age));
		}
		// Input type 2 is TYPE_CLASS_NUMBER, which asks for a numeric keyboard.
		et.setInputType(2);
		
		// Limits entry to two characters, so the largest value that can be typed is 99.
		InputFilter[] inputFilter = { new InputFilter.LengthFilter(2) };
		et.setFilters(inputFilter);
		
		linearLayout.addView(et);
		
		return linearLayout;
	}

	public View buildPage() {
		LinearLayout linearLayout;
		HeaderBar header;
		ViewGroup.LayoutParams layoutParams;
		linearLayout = new LinearLayout(this.activity);
		layoutParams = new ViewGroup.LayoutParams(-1, -1);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(1);
		linearLayout.setBackgroundColor(-1);
		
		header = new HeaderBar(this.activity, "设置年龄", false);
		header.setBackListener(new AgeBackListener(this));
		linearLayout.addView(header);
		
		linearLayout.addView(buildInputRow("修改年龄:", this.appMain.userInfo.int1));
		linearLayout.addView(CommonUtils.createDivider(this.activity));
		
		TextView btn = new TextView(this.activity);
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(-1, -2);
		par.setMargins(margin, margin, margin, margin);
		btn.setLayoutParams(par);
		btn.setPadding(0, margin, 0, margin);
		btn.setBackgroundResource(R.drawable.button_selector);
		// -1 as a text color is opaque white, and gravity 17 centers the label in the button.
		btn.setTextColor(-1);
		btn.setTextSize(16.0f);
		btn.setGravity(17);
		btn.setText("确认");
		btn.setOnClickListener(new AgeConfirmClickListener(this));
		linearLayout.addView(btn);
		
		return linearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Because the views are created here, ageInput and the hint reflect userInfo as it was
		// when the dialog was created.
		this.setContentView(this.buildPage());
	}
}
