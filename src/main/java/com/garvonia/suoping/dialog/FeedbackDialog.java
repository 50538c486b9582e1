/*
 * Runs a two-page feedback flow inside one full-screen dialog. onCreate shows the input page: a
 * header, a multi-line text box of up to 60 characters, and a submit button wired to
 * FeedbackSubmitListener. After the background submit finishes, FeedbackRefreshRunnable swaps the
 * whole content for createResponseView, a message with a return button. The same dialog object
 * therefore moves from input to response without a new window. Each page has its own back
 * listener, and both of them only dismiss.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.garvonia.suoping.util.CommonUtils;

public class FeedbackDialog extends BaseDialog
{
    /**
     * Created in createInputView. The submit listener reads its text, and that listener is
     * attached only after this field exists.
     */
    EditText feedbackInput;

    public FeedbackDialog(CommonActivity activity)
    {
        super(activity, android.R.style.Theme);
    }

    /**
     * Package-private so the refresh runnable can call it. It builds a fresh view tree that
     * replaces the input page, so after the swap feedbackInput is no longer part of the visible
     * content.
     */
    final View createResponseView()
    {
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(activity, "意见反馈", false);
        headerBar.setBackListener(new FeedbackContentBackListener(this));
        contentLayout.addView(headerBar);

        TextView msgLabel = new TextView(activity);
        msgLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        msgLabel.setTextSize(16);
        msgLabel.setTextColor(Color.DKGRAY);
        // Four times the base margin gives the message a wider inset than the buttons get.
        int pad = margin * 4;
        msgLabel.setPadding(pad,pad,pad,pad);
        // The message text comes from a string resource, whereas the button labels are literals.
        msgLabel.setText(R.string.feedback_response);
        contentLayout.addView(msgLabel);

        contentLayout.addView(CommonUtils.createDivider(activity));

        TextView returnButton = new TextView(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(margin, margin,margin, margin);
        returnButton.setLayoutParams(buttonParams);
        returnButton.setPadding(0,margin,0,margin);
        returnButton.setBackgroundResource(R.drawable.button_selector);
        returnButton.setTextColor(Color.WHITE);
        returnButton.setTextSize(16);
        returnButton.setGravity(Gravity.CENTER);
        returnButton.setText("返回");
        // Return only dismisses the dialog; nothing else is reset.
        returnButton.setOnClickListener(new FeedbackReturnClickListener(this));
        contentLayout.addView(returnButton);

        return contentLayout;
    }

    /**
     * Builds the padded row that holds the multi-line input, and assigns feedbackInput as a side
     * effect.
     */
    private View createInputView()
    {
        LinearLayout inputLayout = new LinearLayout(activity);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout.setPadding(margin, margin, margin, margin);
        inputLayout.setFocusable(true);
        inputLayout.setFocusableInTouchMode(true);

        feedbackInput = new EditText(activity);
        // At least five lines tall, with top gravity so typed text starts at the top of the box
        // rather than in the vertical centre.
        feedbackInput.setMinLines(5);
        feedbackInput.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        feedbackInput.setBackgroundResource(R.drawable.border_white);
        feedbackInput.setGravity(Gravity.TOP);
        feedbackInput.setHint("请输入您的宝贵意见和建议");
        InputFilter[] filters = new InputFilter[1];
        // Caps feedback at 60 characters; the filter cuts longer pasted text short.
        filters[0] = new InputFilter.LengthFilter(60);
        feedbackInput.setFilters(filters);
        inputLayout.addView(feedbackInput);

        return inputLayout;
    }

    /**
     * Builds the input page: header, input row, divider, then the submit button.
     */
    public View createContentView()
    {
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(activity, "意见反馈", false);
        headerBar.setBackListener(new FeedbackBackListener(this));
        contentView.addView(headerBar);

        contentView.addView(createInputView());
        contentView.addView(CommonUtils.createDivider(activity));

        TextView submitButton = new TextView(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(margin, margin,margin, margin);
        submitButton.setLayoutParams(buttonParams);
        submitButton.setPadding(0,margin,0,margin);
        submitButton.setBackgroundResource(R.drawable.button_selector);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setTextSize(16);
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setText("提交");
        // The listener disables this button once a submission is queued, so another tap cannot
        // start a second task. The page is later replaced rather than enabled again.
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
        contentView.addView(submitButton);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }
}
