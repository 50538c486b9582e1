/*
 * Full-screen exchange form for one ExchangeItem: onCreate builds a vertical layout of header bar,
 * item title, account input, submit button and scrolling tip text. The input hint, and for HUA_FEI
 * an 11-character limit, depend on the item's type. ExchangeSubmitListener reads inputField when
 * the submit text is tapped and keeps its progress dialog in loadingDialog, which the request's
 * result tasks later dismiss. The header's back action just dismisses the dialog.
 */
package com.garvonia.suoping.exchange;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;

public class ExchangeDialog extends BaseDialog
{

	public ExchangeDialog(CommonActivity commonactivity, ExchangeItem exchangeitem)
    {
        super(commonactivity, android.R.style.Theme);
        item = exchangeitem;
    }

	/**
	 * Children stack top to bottom in the order added; the tip view goes last so its match_parent
	 * height fills whatever space is left below the button.
	 */
	private View createContentView()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -1));
        linearlayout.setOrientation(1);
        linearlayout.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
        HeaderBar headerbar = new HeaderBar(activity, "\u5151\u6362", false);
        headerbar.setBackListener(new ExchangeDialogBackListener(this));
        linearlayout.addView(headerbar);
        linearlayout.addView(createProductView());
        linearlayout.addView(createInputView());
        linearlayout.addView(createSubmitButton());
        linearlayout.addView(createTipView());
        return linearlayout;
    }

	private View createProductView()
    {
        TextView textview = new TextView(activity);
        textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        textview.setPadding(margin, margin, margin, margin);
        textview.setTextColor(0xff444444);
        textview.setTextSize(16F);
        textview.setText(item.title);
        return textview;
    }

	private View createInputView()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        // Bottom padding of three margins separates the input from the submit button.
        linearlayout.setPadding(margin, 0, margin, margin * 3);
        inputField = new EditText(activity);
        inputField.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        inputField.setBackgroundResource(R.drawable.border_white);
        String hint = null;
        // Types other than the three checked here get no hint and no length filter.
        if(item.type == ExchangeType.Q_BI)
            hint = "\u8BF7\u8F93\u5165QQ\u53F7\u7801";
        else
        if(item.type == ExchangeType.HUA_FEI)
        {
            hint = "\u8BF7\u8F93\u516511\u4F4D\u624B\u673A\u53F7\u7801";
            InputFilter ainputfilter[] = new InputFilter[1];
            // LengthFilter stops typing after 11 characters; the submit listener still checks the
            // number with CommonUtils.isValidPhone.
            ainputfilter[0] = new android.text.InputFilter.LengthFilter(11);
            inputField.setFilters(ainputfilter);
        } else
        if(item.type == ExchangeType.ALIPAY)
            hint = "\u8BF7\u8F93\u5165\u652F\u4ED8\u5B9D\u8D26\u53F7";
        if(hint != null)
            inputField.setHint(hint);
        // Input type 2 is TYPE_CLASS_NUMBER, giving a numeric keyboard for every exchange type.
        inputField.setInputType(2);
        linearlayout.addView(inputField);
        return linearlayout;
    }

	private View createSubmitButton()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        linearlayout.setPadding(margin, 0, margin, margin * 3);
        TextView textview = new TextView(activity);
        textview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, -2));
        // -1 is white text, and gravity 17 centers the label both ways.
        textview.setTextColor(-1);
        textview.setTextSize(20F);
        textview.setBackgroundResource(R.drawable.button_selector);
        textview.setText("\u9886\u53D6");
        textview.setGravity(17);
        textview.setPadding(0, margin, 0, margin);
        // Tapping the text validates the input and, if it passes, starts the background request.
        textview.setOnClickListener(new ExchangeSubmitListener(this));
        linearlayout.addView(textview);
        return linearlayout;
    }

	private View createTipView()
    {
        ScrollView scrollview = new ScrollView(activity);
        scrollview.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        // setFillViewport lets the tip text stretch to the scroll view's full height when it is
        // short.
        scrollview.setFillViewport(true);
        TextView textview = new TextView(activity);
        textview.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        textview.setPadding(margin, margin, margin, margin);
        textview.setTextSize(16F);
        textview.setLineSpacing(0.0F, 1.5F);
        textview.setTextColor(activity.getResources().getColor(R.color.fontgray));
        textview.setText((new StringBuilder()).append("\u6E29\u99A8\u63D0\u793A\uFF1A\n").append(item.exchangeDesc).toString());
        scrollview.addView(textview);
        return scrollview;
    }

	@Override
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The view tree is built anew each time onCreate runs, reading the item's title, type and
        // exchangeDesc at that moment.
        setContentView(createContentView());
    }

	/**
	 * Created by ExchangeSubmitListener before each request and dismissed by the success, failure
	 * or message task; null until the first submit.
	 */
	ProgressDialog loadingDialog;
	/**
	 * Assigned in createInputView, so it is null until onCreate has built the content.
	 */
	EditText inputField;
	ExchangeItem item;
}
