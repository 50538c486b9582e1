/*
 * Builds a full-screen page where the user types a numeric invite code. It holds a header, a
 * labelled input row, a notice text from resources, a divider and a confirm button. createInputRow
 * stores its EditText in inviteCodeInput, which InviteConfirmListener reads on tap and
 * InviteWrongCodeRunnable clears after a rejected code. Checking, redeeming and rewarding happen
 * in those helper classes; this class lays out the views and wires the listeners.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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

public class InviteCodeDialog extends BaseDialog
{
    /**
     * Assigned inside createInputRow, so it stays null until createContentView has run.
     */
    EditText inviteCodeInput;

    public InviteCodeDialog(CommonActivity activity)
    {
        super(activity, android.R.style.Theme);
    }

    /**
     * Unlike the password dialog's row, this row takes only a title and always writes to the
     * single input field.
     */
    private View createInputRow(String title)
    {
        LinearLayout inputLayout = new LinearLayout(activity);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout.setPadding(margin, margin, margin, margin);
        inputLayout.setFocusable(true);
        // A focusable row lets focus rest on the container rather than on the input.
        inputLayout.setFocusableInTouchMode(true);

        TextView titleLabel = new TextView(activity);
        titleLabel.setTextColor(Color.DKGRAY);
        titleLabel.setTextSize(16);
        titleLabel.setText(title);
        titleLabel.setPadding(0,0,margin,0);
        inputLayout.addView(titleLabel);

        inviteCodeInput = new EditText(activity);
        inviteCodeInput.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        inviteCodeInput.setBackgroundResource(R.drawable.border_white);
        InputFilter[] filters = new InputFilter[1];
        // At most ten digits. The largest ten-digit value, 9,999,999,999, fits in a long, which
        // keeps the listener's Long.parseLong within range for digit-only text.
        filters[0] = new InputFilter.LengthFilter(10);
        inviteCodeInput.setFilters(filters);
        // The number input type brings up a numeric keypad and limits entry to digits.
        inviteCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputLayout.addView(inviteCodeInput);

        return inputLayout;
    }

    private View createNoticeView()
    {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(16);
        // Side padding is 1.2 times the margin, truncated to int. For example, a margin of 12
        // gives 14.4, which becomes 14.
        tv.setPadding((int)(margin*1.2),0,(int)(margin*1.2),0);
        tv.setTextColor(Color.GRAY);
        tv.setText(R.string.sharecode_notice);
        return tv;
    }

    /**
     * Children are added in this order: header, input row, notice, divider, button. The notice
     * sits between the input and the divider.
     */
    public View createContentView()
    {
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(activity, "输入邀请码", false);
        headerBar.setBackListener(new InviteBackListener(this));
        contentView.addView(headerBar);

        View view = createInputRow("邀请码:");
        contentView.addView(view);
        view = createNoticeView();
        contentView.addView(view);
        contentView.addView(CommonUtils.createDivider(activity));

        TextView confirmButton = new TextView(activity);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(margin, margin,margin, margin);
        confirmButton.setLayoutParams(buttonParams);
        confirmButton.setPadding(0,margin,0,margin);
        confirmButton.setBackgroundResource(R.drawable.button_selector);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(16);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText("确认");
        // The confirm listener holds this dialog, so the background task can reach appMain and the
        // activity through it.
        confirmButton.setOnClickListener(new InviteConfirmListener(this));
        contentView.addView(confirmButton);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }
}
