/*
 * Full-screen dialog for changing the profile nickname. buildContent stacks a header, one edit row
 * from buildEditRow, a divider and a confirm button. buildEditRow stores its EditText in
 * nicknameEdit, and the confirm button's NicknameConfirmListener reads nicknameEdit and onSaved.
 * Content is built in onCreate, so nicknameEdit stays null until the dialog is shown.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class NicknameDialog extends BaseDialog {
    EditText nicknameEdit;
    /**
     * Optional callback that NicknameConfirmListener runs right after queuing the save; it may be
     * null.
     */
    DoneListener onSaved;

    public NicknameDialog(CommonActivity activity, DoneListener onSaved) {
        super(activity, android.R.style.Theme);
        this.onSaved = onSaved;
    }

    /**
     * Builds the label and nickname edit row. value is shown only as a hint, so the box starts
     * empty, and a null value leaves no hint. Each call replaces nicknameEdit.
     */
    private View buildEditRow(String label, String value) {
        LinearLayout container = new LinearLayout(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(margin, margin, margin, margin);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        TextView labelView = new TextView(this.activity);
        labelView.setTextColor(Color.DKGRAY);
        labelView.setTextSize(16);
        labelView.setText(label);
        // Right padding of one margin separates the label from the edit box, since the label has
        // no fixed width.
        labelView.setPadding(0, 0, margin, 0);
        container.addView(labelView);

        this.nicknameEdit = new EditText(this.activity);
        // addView converts these AbsListView parameters to LinearLayout ones, keeping only the
        // width and height.
        AbsListView.LayoutParams editParams = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.nicknameEdit.setLayoutParams(editParams);
        this.nicknameEdit.setBackgroundResource(R.drawable.border_white);
        if (value != null)
            this.nicknameEdit.setHint(value);

        // The nickname is capped at 20 characters while typing.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        this.nicknameEdit.setFilters(filters);
        container.addView(this.nicknameEdit);
        return container;
    }

    public View buildContent() {
        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(this.activity, "设置昵称", false);
        headerBar.setBackListener(new NicknameBackListener(this));
        container.addView(headerBar);
        // The current profile name is passed in as the hint text.
        container.addView(buildEditRow("修改昵称:", this.appMain.userInfo.name));
        container.addView(CommonUtils.createDivider(this.activity));

        TextView confirmView = new TextView(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        confirmView.setLayoutParams(params);
        confirmView.setPadding(0, margin, 0, margin);
        confirmView.setBackgroundResource(R.drawable.button_selector);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setTextSize(16);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确认");
        // The listener is attached after buildEditRow has run, so nicknameEdit is set before any
        // click.
        confirmView.setOnClickListener(new NicknameConfirmListener(this));
        container.addView(confirmView);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.buildContent());
    }
}
