/*
 * Builds a full-screen password recovery form with phone, code, new password and confirmation rows
 * and a confirm button, and holds the state its helper listeners share. The send button's path
 * runs through ForgotPasswordSendCodeListener, CountdownStarter and ForgotPasswordCountdownTask,
 * which read and write lastSendTime and restyle the button each second. The confirm path runs
 * through ConfirmClickListener and VerifyCodeTask, which read the four inputs and dismiss
 * loadingDialog through result runnables. The inputs are set only when onCreate builds the view.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;

/**
 * 找回密码页面，输入手机号和验证码后，就登录
 *
 */
public class ForgotPasswordDialog extends BaseDialog {
	/**
	 * Set by createPhoneRow, with input capped at 11 characters.
	 */
	EditText phoneInput;
	/**
	 * Set by createCodeRow and read as text by ConfirmClickListener.
	 */
	EditText codeInput;
	/**
	 * This field and the next are both filled by createPasswordRow, and its flag chooses which one
	 * gets the new EditText.
	 */
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	/**
	 * A new one is made on each click that passes the checks, so this stays null until then; the
	 * code-check runnables dismiss it.
	 */
	ProgressDialog loadingDialog;
	
	/**
	 * Milliseconds of the last send attempt, with 0 meaning no wait is pending. The resend window
	 * ends 60 000 ms later, and a failed send resets it to 0.
	 */
	long lastSendTime = 0L;
	/**
	 * Counts sends whose captcha request returned a non-empty result.
	 */
	long sendCount = 0l;
	/**
	 * Field initializers run after the BaseDialog constructor returns, so appMain and margin must
	 * be set by then. The phone label is measured at size 18, larger than the size-16 text the
	 * labels show, and margin is added; all four label columns use this one width.
	 */
	int labelWidth = appMain.measureTextWidth("手机号码", 18) + margin;

	public ForgotPasswordDialog(CommonActivity activity) {
		super(activity, android.R.style.Theme);
	}

	/**
	 * Builds either the new-password row or the confirm row. Both mask the text and stop typing at
	 * 12 characters, the same upper bound ConfirmClickListener checks; the 6-character minimum is
	 * checked only on confirm.
	 */
	private View createPasswordRow(boolean isConfirm) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(margin, margin, margin, margin);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);

		TextView text = new TextView(activity);
		text.setLayoutParams(new LayoutParams(labelWidth,
				LayoutParams.WRAP_CONTENT));
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(16);
		text.setText(isConfirm ? "密码确认" : "新的密码");
		layout.addView(text);

		EditText input = new EditText(activity);
		input.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		input.setBackgroundResource(R.drawable.border_white);
		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		layout.addView(input);

		// Only the new-password row gets a hint.
		if (isConfirm) {
			confirmPasswordInput = input;
		} else {
			input.setHint("请输入6-12位密码");
			newPasswordInput = input;
		}
		return layout;
	}

	/**
	 * Stacks the header, phone, code and both password rows, then the confirm button, top to
	 * bottom in that order. Each row builder sets its input field as a side effect, so this must
	 * run before any listener reads those fields.
	 */
	private View buildContentView() {
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setBackgroundColor(Color.WHITE);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		HeaderBar header = new HeaderBar(activity, "找回密码", false);
		header.setBackListener(new ForgotPasswordBackListener(this));
		mainLayout.addView(header);

		mainLayout.addView(createPhoneRow());
		mainLayout.addView(createCodeRow());
		mainLayout.addView(createPasswordRow(false));
		mainLayout.addView(createPasswordRow(true));

		TextView registerBtn = new TextView(activity);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnParams.setMargins(margin, margin, margin, margin);
		registerBtn.setLayoutParams(btnParams);
		registerBtn.setPadding(0, margin, 0, margin);
		registerBtn.setBackgroundResource(R.drawable.button_selector);
		registerBtn.setTextColor(Color.WHITE);
		registerBtn.setTextSize(16);
		registerBtn.setGravity(Gravity.CENTER);
		registerBtn.setText("确定");
		// Despite the variable name, this is the confirm button.
		registerBtn.setOnClickListener(new ConfirmClickListener(this));
		mainLayout.addView(registerBtn);

		return mainLayout;
	}

	/**
	 * Uses a phone keyboard and an 11-character filter to match the hint; CommonUtils.isValidPhone
	 * makes the final check on click.
	 */
	private View createPhoneRow() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(margin, margin, margin, 0);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);

		TextView text = new TextView(activity);
		text.setLayoutParams(new LayoutParams(labelWidth,
				LayoutParams.WRAP_CONTENT));
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(16);
		text.setText("手机号码");
		layout.addView(text);

		phoneInput = new EditText(activity);
		phoneInput.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		phoneInput.setHint("请填写11位手机号码");
		phoneInput.setBackgroundResource(R.drawable.border_white);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		InputFilter[] filters = { new InputFilter.LengthFilter(11) };
		phoneInput.setFilters(filters);
		layout.addView(phoneInput);

		return layout;
	}

	/**
	 * Pins the send button to the right of a RelativeLayout and puts the label and code input to
	 * its left.
	 */
	private View createCodeRow() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		TextView sendbtn = new TextView(activity);
		// The id lets the code block use LEFT_OF, so it ends before the button and does not run
		// under it.
		sendbtn.setId(R.id.right);
		RelativeLayout.LayoutParams sendbtnParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sendbtnParams.setMargins(margin, 0, margin, 0);
		sendbtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sendbtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sendbtn.setLayoutParams(sendbtnParams);
		sendbtn.setBackgroundResource(R.drawable.button_selector);
		sendbtn.setPadding(margin, margin, margin, margin);
		sendbtn.setTextSize(16);
		sendbtn.setTextColor(Color.WHITE);
		sendbtn.setText("获取验证码");
		layout.addView(sendbtn);

		// The listener receives the button itself so the countdown runnables can change its
		// background and text.
		sendbtn.setOnClickListener(new ForgotPasswordSendCodeListener(this, sendbtn));

		LinearLayout codeLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams codeParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		codeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		codeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		codeParams.addRule(RelativeLayout.LEFT_OF, R.id.right);
		codeLayout.setLayoutParams(codeParams);
		codeLayout.setOrientation(LinearLayout.HORIZONTAL);
		codeLayout.setPadding(margin, margin, margin, margin);
		codeLayout.setFocusable(true);
		codeLayout.setFocusableInTouchMode(true);

		TextView passwordText = new TextView(activity);
		passwordText.setLayoutParams(new LayoutParams(labelWidth,
				LayoutParams.WRAP_CONTENT));
		passwordText.setTextColor(Color.DKGRAY);
		passwordText.setTextSize(16);
		passwordText.setText("验证码");
		codeLayout.addView(passwordText);

		codeInput = new EditText(activity);
		codeInput.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		codeInput.setBackgroundResource(R.drawable.border_white);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeLayout.addView(codeInput);

		layout.addView(codeLayout);
		return layout;
	}

	/**
	 * The view is built here and not in the constructor, so the inputs exist only after the dialog
	 * is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContentView());
	}
}
