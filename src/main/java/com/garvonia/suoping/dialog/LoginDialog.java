/*
 * Builds a full-screen login form in code: a header, phone and password rows, a login button and a
 * forgot-password link. Building the rows stores both EditTexts in fields that LoginClickListener
 * reads when the button is tapped. The click then runs LoginTask in the background, and its result
 * runnables close progressDialog. The input filters cap the phone at 11 characters and the
 * password at 12, so a password that passes the click check has 6 to 12 characters.
 */
package com.garvonia.suoping.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.util.CommonUtils;

public class LoginDialog extends BaseDialog {
	
	/**
	 * Filled by createInputRow for types 0 and 1, and null until the content view is built.
	 */
	EditText phoneInput;
	EditText passwordInput;
	/**
	 * Made by LoginClickListener for each submitted login and dismissed by LoginTask's result
	 * runnables.
	 */
	ProgressDialog progressDialog;
	/**
	 * A field initializer, so it runs after the BaseDialog constructor returns and reads appMain
	 * and margin as that constructor left them. Both input rows use this one width, so their
	 * fields start at the same x.
	 */
	int labelWidth = appMain.measureTextWidth("手机号码", 18) + margin;
	
	public LoginDialog(CommonActivity activity) {
		super(activity, android.R.style.Theme);
	}
	
	/**
	 * type 0 makes a phone-keypad field capped at 11 characters and stores it as phoneInput. type
	 * 1 masks the input, caps it at 12 and stores it as passwordInput. Any other type gives a
	 * plain field that no field keeps. A null hint leaves the field without one.
	 */
	private View createInputRow(String labelValue, String hint, int type) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(margin, margin, margin, margin);
		row.setFocusable(true);
		row.setFocusableInTouchMode(true);
		
		TextView label = new TextView(activity);
		label.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, WRAP_CONTENT));
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16.0f);
		label.setText(labelValue);
		row.addView(label);
		
		EditText editText = new EditText(activity);
		editText.setLayoutParams(new AbsListView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
		editText.setBackgroundResource(R.drawable.border_white);
		if(hint != null) {
			editText.setHint(hint);
		}
		row.addView(editText);
		if(type == 0) {
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			this.phoneInput = editText;
		} else if(type == 1) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			this.passwordInput = editText;
		}
		return row;
	}
	
	/**
	 * The string has 9 characters, so the span runs from 9 - 4 = 5 to 9 and covers only 找回密码. The
	 * leading words stay plain gray.
	 */
	private View createForgotPasswordLink() {
		TextView linkText = new TextView(activity);
		linkText.setPadding(margin, margin * 2, margin, margin * 2);
		linkText.setTextColor(Color.GRAY);
		linkText.setTextSize(16.0f);
		SpannableString text = new SpannableString("忘记密码 找回密码");
		text.setSpan(new ForgotPasswordSpan(this), text.length() - 4, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		linkText.setText(text);
		// A transparent highlight stops the default tap highlight from painting behind the span.
		linkText.setHighlightColor(Color.TRANSPARENT);
		// LinkMovementMethod sends touches to the ClickableSpan. Without it the span is drawn but
		// its onClick never runs.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		return linkText;
	}
	
	public View createContentView() {
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		
		HeaderBar header = new HeaderBar(activity, "登录", false);
		header.setBackListener(new LoginBackListener(this));
		contentLayout.addView(header);
		
		contentLayout.addView(createInputRow("手机号码:", "请填写11位手机号码", 0));
		contentLayout.addView(CommonUtils.createDivider(activity));
		
		contentLayout.addView(createInputRow("密码:", null, 1));
		contentLayout.addView(CommonUtils.createDivider(activity));
		
		TextView button = new TextView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
		params.setMargins(margin, margin, margin, margin);
		button.setLayoutParams(params);
		button.setPadding(0, margin, 0, margin);
		button.setBackgroundResource(R.drawable.button_selector);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16.0f);
		button.setGravity(Gravity.CENTER);
		button.setText("登录");
		button.setOnClickListener(new LoginClickListener(this));
		contentLayout.addView(button);
		contentLayout.addView(createForgotPasswordLink());
		
		return contentLayout;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here is what fills phoneInput and passwordInput before the button can
        // be tapped.
        setContentView(createContentView());
    }
}
