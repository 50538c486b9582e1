/*
 * Builds a full-screen dialog for choosing the user's gender from two rows, each with a label on
 * the left and a checkmark on the right. buildOptions creates the rows through buildOptionRow,
 * which stores each checkmark in maleCheck or femaleCheck. It then shows only the mark that
 * matches appMain.userInfo.gender. The first row's click goes to MaleSelectClickListener, which
 * swaps the marks and saves without closing the dialog; the second row is bound to a
 * BonusClickListener.
 */
package com.garvonia.suoping.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.util.CommonUtils;

public class GenderPage extends BaseDialog {
	DoneListener callback;
	/**
	 * Checkmark views of the two rows, filled in by buildOptionRow and switched by the row click
	 * listeners.
	 */
	ImageView maleCheck, femaleCheck;

	public GenderPage(CommonActivity activity, DoneListener listener) {
		super(activity, android.R.style.Theme);
		this.callback = listener;
	}

	/**
	 * action picks the label: 1 and 2 give the two gender labels, and any other value gives the
	 * not-set label; buildOptions passes only 1 and 2.
	 */
	private View buildOptionRow(int action) {
		RelativeLayout relativeLayout;
		TextView textView;
		ImageView imageView;
		RelativeLayout.LayoutParams layoutParams;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				-1, -2);
		// Rows sit 15 dp from the top, bottom and left and 20 dp from the right, converted to
		// pixels by appMain.dpToPx.
		int n2 = appMain.dpToPx(15);
		linearParams.setMargins(n2, n2, appMain.dpToPx(20), n2);
		relativeLayout = new RelativeLayout(this.activity);
		relativeLayout.setLayoutParams(linearParams);
		layoutParams = new RelativeLayout.LayoutParams(appMain.dpToPx(25),
				appMain.dpToPx(25));
		// Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, pinning the 25 dp checkmark
		// to the row's right edge.
		layoutParams.addRule(11);
		layoutParams.addRule(15);
		imageView = new ImageView(this.activity);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.checkmark);
		relativeLayout.addView(imageView);
		textView = new TextView(this.activity);
		layoutParams = new RelativeLayout.LayoutParams(-2, -2);
		// Rules 9 and 15 place the label at the left edge, vertically centered.
		layoutParams.addRule(9);
		layoutParams.addRule(15);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundColor(-1);
		textView.setTextSize(20.0f);
		textView.setTextColor(-12303292);
		String info = "不设置";
		if (action == 1) {
			info = "男";
		} else if (action == 2) {
			info = "女";
		}
		textView.setText(info);
		relativeLayout.addView(textView);
		// For the values buildOptions passes, row 1 binds maleCheck and row 2 binds femaleCheck.
		if (action == 0) {
			maleCheck = imageView;
		} else if (action == 1) {
			maleCheck = imageView;
		} else {
			femaleCheck = imageView;
		}
		return relativeLayout;
	}

	private View buildOptions() {
		LinearLayout linearLayout;
		View option1, option2;
		LinearLayout.LayoutParams layoutParams;
		linearLayout = new LinearLayout(activity);
		layoutParams = new LinearLayout.LayoutParams(-1, -2);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(1);
		option1 = buildOptionRow(1);
		linearLayout.addView(option1);
		linearLayout.addView(CommonUtils.createDivider(activity));

		option2 = buildOptionRow(2);
		linearLayout.addView(option2);
		linearLayout.addView(CommonUtils.createDivider(activity));
		// Both marks must exist by now, so this runs after both rows are built. A gender of 0 or
		// below hides both marks, 1 shows the first, and any other positive value shows the
		// second.
		if (this.appMain.userInfo.gender <= 0) {
			maleCheck.setVisibility(View.GONE);
			femaleCheck.setVisibility(View.GONE);
		} else if (this.appMain.userInfo.gender == 1) {
			maleCheck.setVisibility(View.VISIBLE);
			femaleCheck.setVisibility(View.GONE);
		} else {
			maleCheck.setVisibility(View.GONE);
			femaleCheck.setVisibility(View.VISIBLE);
		}
		option1.setOnClickListener(new MaleSelectClickListener(this));
		option2.setOnClickListener(new BonusClickListener(this));
		return linearLayout;
	}

	public View buildPage() {
		LinearLayout linearLayout;
		HeaderBar header;
		ViewGroup.LayoutParams layoutParams;
		linearLayout = new LinearLayout(activity);
		layoutParams = new ViewGroup.LayoutParams(-1, -1);
		linearLayout.setLayoutParams(layoutParams);
		linearLayout.setOrientation(1);
		linearLayout.setBackgroundColor(-1);
		header = new HeaderBar(this.activity, "设置性别", false);
		header.setBackListener(new GenderBackListener(this));
		linearLayout.addView(header);
		linearLayout.addView(buildOptions());
		return linearLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(buildPage());
	}
}
