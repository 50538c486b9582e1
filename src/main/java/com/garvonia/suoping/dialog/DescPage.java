/*
 * Builds a full-screen dialog for editing the user's description, with a header bar whose back
 * action closes it, a multi-line text box, a divider and a confirm button. onCreate builds the
 * views through buildPage and buildDescInput, which stores the EditText in descInput for
 * DescConfirmClickListener to read. The current description appears only as a hint, so the box
 * starts empty and confirming without typing shows the empty-content toast.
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

public class DescPage extends BaseDialog {

	/**
	 * Assigned inside buildDescInput, so it is null until the dialog has been created.
	 */
	EditText descInput;
	/**
	 * Optional; the confirm listener skips onDone when it is null.
	 */
	DoneListener callback;

	public DescPage(CommonActivity activity, DoneListener listener) {
		super(activity, android.R.style.Theme);
		this.callback = listener;
	}

	private View buildDescInput() {
		LinearLayout linearLayout;
		EditText et;
		LinearLayout.LayoutParams layoutParams;
		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		linearLayout = new LinearLayout(this.activity);
		linearLayout.setLayoutParams(layoutParams);
		// Orientation 0 is horizontal, and the focusable row sits around the single text box.
		linearLayout.setOrientation(0);
		linearLayout.setPadding(margin, margin, margin, margin);
		linearLayout.setFocusable(true);
		linearLayout.setFocusableInTouchMode(true);
		
		et = new EditText(this.activity);
		descInput = et;
		// A minimum of three lines gives room for the up to 60 characters the filter allows.
		et.setMinLines(3);
		et.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		et.setBackgroundResource(R.drawable.border_white);
		// Gravity 48 is TOP, so typing starts at the top of the taller box instead of its middle.
		et.setGravity(48);
		if (this.appMain.userInfo.desc != null) {
			et.setHint(this.appMain.userInfo.desc);
		}
		// Longer input is cut at 60 characters as it is typed, so the saved description never
		// exceeds that.
		InputFilter[] inputFilter = { new InputFilter.LengthFilter(60) };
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
		
		header = new HeaderBar(this.activity, "设置个人描述", false);
		header.setBackListener(new DescBackListener(this));
		linearLayout.addView(header);
		
		linearLayout.addView(buildDescInput());
		linearLayout.addView(CommonUtils.createDivider(this.activity));
		
		TextView btn = new TextView(this.activity);
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(-1, -2);
		par.setMargins(margin, margin, margin, margin);
		btn.setLayoutParams(par);
		btn.setPadding(0, margin, 0, margin);
		btn.setBackgroundResource(R.drawable.button_selector);
		// -1 is opaque white text, and gravity 17 centers the label in the button.
		btn.setTextColor(-1);
		btn.setTextSize(16.0f);
		btn.setGravity(17);
		btn.setText("确认");
		btn.setOnClickListener(new DescConfirmClickListener(this));
		linearLayout.addView(btn);
		
		return linearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.buildPage());
	}
}
