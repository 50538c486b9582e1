/*
 * Full-screen dialog where a user binds a phone number. It lays out the phone, code, password and
 * confirm rows, an agreement checkbox, the bind button and a login link. Its package-private
 * fields are the state shared across the flow. BindClickListener reads the inputs and
 * agreeChecked, the code-sending classes use lastSendTime and sendCount, and the result runnables
 * use loadingDialog and listener. The inputs are assigned only while buildLayout runs from
 * onCreate, so the listeners work only after the dialog has been created.
 */
package com.garvonia.suoping.dialog;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;

public class BindPhonePage extends BaseDialog {
	
	/**
	 * SendCodeClickListener sets lastSendTime when a send starts, and SendCodeTask puts it back to
	 * 0 when no code is sent. The starting 0 lets the first request through at once.
	 */
	long lastSendTime = 0, sendCount = 0;
	
	/**
	 * Assigned by createPhoneRow, createCodeRow and createPasswordRow; null until onCreate has
	 * built the layout.
	 */
	EditText phoneInput, codeInput, passwordInput, confirmPasswordInput;
	
	/**
	 * Starts true to match the checkbox_selected image set in createAgreementRow;
	 * CheckboxToggleListener flips the flag and the image together.
	 */
	boolean agreeChecked = true;
	
	/**
	 * One width shared by every row label, so all the inputs start at the same horizontal
	 * position.
	 */
	int labelWidth;
	
	/**
	 * May be null; BindSuccessRunnable checks it before calling onDone.
	 */
	DoneListener listener;
	
	/**
	 * Created anew on each valid bind click and dismissed by whichever result runnable runs.
	 */
	ProgressDialog loadingDialog;
	
	public BindPhonePage(CommonActivity activity, DoneListener listener){
		super(activity, android.R.style.Theme);
		this.listener = listener;
		// Measured from the phone label text at size 18, plus one inherited margin; the labels
		// themselves draw at size 16.
		labelWidth = appMain.measureTextWidth("手机号码", 18) + margin;
	}
	
	/**
	 * Gray size-14 caption with text from a string resource id. The side padding of 1.2 margins is
	 * cast down to whole pixels.
	 */
	private View createLabel(int id){
		TextView label = new TextView(activity);
		label.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		label.setTextSize(14);
		label.setPadding((int)(margin * 1.2), 0, (int)(margin * 1.2), 0);
		label.setTextColor(Color.GRAY);
		label.setText(id);
		return label;
	}
	
	/**
	 * isConfirm picks both the label and the field that receives the new EditText, so it must be
	 * called once with each value.
	 */
	private View createPasswordRow(boolean isConfirm){
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(margin, margin, margin, margin);
		// A focusable row can take focus ahead of its EditText, since a ViewGroup by default
		// offers focus to itself before its children.
		row.setFocusable(true);
		row.setFocusableInTouchMode(true);
		TextView label = new TextView(activity);
		label.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT));
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		if(isConfirm){
			label.setText("密码确认");
		}else{
			label.setText("密码");
		}
		row.addView(label);
		EditText input = new EditText(activity);
		input.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		input.setBackgroundResource(R.drawable.border_white);
		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Typing stops at 12 characters, the upper bound BindClickListener checks. The 6-character
		// minimum is only checked on click.
		int maxLength = 12;
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		input.setFilters(filters);
		row.addView(input);
		if(isConfirm){
			confirmPasswordInput = input;
		}else{
			input.setHint("请输入6-12位密码");
			passwordInput = input;
		}
		return row;
	} 
	
	/**
	 * Adds the rows in display order, with the mobile_verify caption between the phone row and the
	 * code row.
	 */
	private View buildLayout(){
		LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);
        layout.setOrientation(LinearLayout.VERTICAL);
        HeaderBar header = new HeaderBar(activity, "绑定手机", false);
        header.setBackListener(new BindPhoneBackListener(this));
        layout.addView(header);
		layout.addView(createPhoneRow());
		layout.addView(createLabel(R.string.mobile_verify));
		layout.addView(createCodeRow());
		layout.addView(createPasswordRow(false));
		layout.addView(createPasswordRow(true));
		layout.addView(createAgreementRow());
		TextView button = new TextView(activity);
		LinearLayout.LayoutParams button_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		button_lp.setMargins(margin, margin, margin, margin);
		button.setLayoutParams(button_lp);
		button.setPadding(0, margin, 0, margin);
		button.setBackgroundResource(R.drawable.button_selector);
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		button.setGravity(Gravity.CENTER);
		button.setText("绑定");
		button.setOnClickListener(new BindClickListener(this));
		layout.addView(button);
		layout.addView(createLoginLink());
		return layout;
	}
	
	private View createLoginLink(){
		TextView tv = new TextView(activity);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tv.setPadding(margin, margin * 2, margin, margin * 2);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER);
		String text = "已有手机号码 登录";
		SpannableString spanableInfo = new SpannableString(text);
		// The span covers only the last two characters, the login word, so only that part of the
		// text opens LoginDialog.
		spanableInfo.setSpan(new LoginLinkSpan(this), spanableInfo.length() - 2, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(spanableInfo);
		tv.setHighlightColor(Color.TRANSPARENT);
		// LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
		// highlight set above keeps the tapped link from being tinted.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return tv;
	}
	
	private View createAgreementRow(){
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_lp.setMargins(margin, margin, margin, margin);
		layout.setLayoutParams(layout_lp);
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		ImageView checkbox = new ImageView(activity);
		int height = appMain.dpToPx(20);
		checkbox.setLayoutParams(new LayoutParams(height, height));
		checkbox.setImageResource(R.drawable.checkbox_selected);
		checkbox.setOnClickListener(new CheckboxToggleListener(this, checkbox));
		container.addView(checkbox);
		TextView tv = new TextView(activity);
		// The text starts a quarter of the 20dp checkbox size, 5dp, to its right.
		tv.setPadding(height / 4, 0, 0, 0);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(16);
		String text = activity.getResources().getString(R.string.accept_agreement);
		SpannableString spanableInfo = new SpannableString(text);
		// The link covers the final four characters of accept_agreement, so that resource must end
		// with the agreement title. A string shorter than four characters makes setSpan throw.
		spanableInfo.setSpan(new AgreementSpan(this), spanableInfo.length() - 4, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.setText(spanableInfo);
		tv.setHighlightColor(Color.TRANSPARENT);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		container.addView(tv);
		layout.addView(container);
		return layout;
	}
	
	private View createPhoneRow(){
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(margin, margin, margin, 0);
		row.setFocusable(true);
		row.setFocusableInTouchMode(true);
		TextView label = new TextView(activity);
		label.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT));
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		label.setText("手机号码");
		row.addView(label);
		phoneInput = new EditText(activity);
		phoneInput.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		phoneInput.setHint("请填写11位手机号码");
		phoneInput.setBackgroundResource(R.drawable.border_white);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		// Caps input at 11 characters, the length the hint asks for; CommonUtils.isValidPhone
		// still checks the value on click.
		int maxLength = 11;
		InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
		phoneInput.setFilters(filters);
		row.addView(phoneInput);
		return row;
	}
	
	private View createCodeRow(){
		RelativeLayout container = new RelativeLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		TextView rightButton = new TextView(activity);
		// The id lets the input row sit LEFT_OF this button, so the code field never runs
		// underneath it.
		rightButton.setId(R.id.right);
		RelativeLayout.LayoutParams rb_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rb_lp.setMargins(margin, 0, margin, 0);
		rb_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rb_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		rightButton.setLayoutParams(rb_lp);
		rightButton.setBackgroundResource(R.drawable.button_selector);
		rightButton.setPadding(margin, margin, margin, margin);
		rightButton.setTextSize(16);
		rightButton.setTextColor(Color.WHITE);
		rightButton.setText("获取验证码");
		container.addView(rightButton);
		rightButton.setOnClickListener(new SendCodeClickListener(this, rightButton));
		LinearLayout row = new LinearLayout(activity);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.addRule(RelativeLayout.LEFT_OF, R.id.right);
		row.setLayoutParams(lp);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(margin, margin, margin, margin);
		row.setFocusable(true);
		row.setFocusableInTouchMode(true);
		TextView label = new TextView(activity);
		label.setLayoutParams(new LinearLayout.LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT));
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		label.setText("验证码");
		row.addView(label);
		codeInput = new EditText(activity);
		codeInput.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		codeInput.setBackgroundResource(R.drawable.border_white);
		// The number input type brings up a numeric keyboard; the code field has no length cap.
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		row.addView(codeInput);
		container.addView(row);
		return container;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout());
	}
}
