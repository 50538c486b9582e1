/*
 * Builds, in code, a full-screen page with a header bar, three masked password rows and a confirm
 * button. createInputRow makes each row and stores its EditText in the field chosen by an index,
 * so the click listener can read the text later. onCreate builds the view tree. The click listener
 * and back listener each keep a reference to this dialog and reach the activity and app state
 * through it.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.garvonia.suoping.util.CommonUtils;

public class ChangePasswordDialog extends BaseDialog
{
    /**
     * These are set by createInputRow during createContentView. The confirm listener is attached
     * only after all three rows exist, so it sees all of them set.
     */
    EditText oldPassword;
    EditText newPassword;
    EditText confirmPassword;

    public ChangePasswordDialog(CommonActivity activity)
    {
        super(activity, android.R.style.Theme);
    }

    /**
     * Returns a horizontal row with a label and a masked EditText. inputIndex 0, 1 or 2 picks the
     * field that receives the EditText; any other value leaves all three fields untouched.
     */
    private View createInputRow(String title, String hint, int inputIndex)
    {
        LinearLayout inputLayout = new LinearLayout(activity);
        inputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        inputLayout.setPadding(margin, margin, margin, margin);
        // Making the row focusable in touch mode lets focus rest on the row itself instead of on
        // the input inside it.
        inputLayout.setFocusable(true);
        inputLayout.setFocusableInTouchMode(true);

        TextView titleLabel = new TextView(activity);
        titleLabel.setTextColor(Color.DKGRAY);
        titleLabel.setTextSize(16);
        titleLabel.setText(title);
        titleLabel.setPadding(0,0,margin,0);
        inputLayout.addView(titleLabel);

        EditText input = new EditText(activity);
        // Shows the typed characters as dots while getText() still returns the real text.
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        input.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        input.setBackgroundResource(R.drawable.border_white);
        if(hint!=null) {
            input.setHint(hint);
        }
        // Caps input at 12 characters, in line with the 6-12 hint on the new-password row. The
        // lower bound is checked only by the click listener.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(12);
        input.setFilters(filters);
        inputLayout.addView(input);

        if(inputIndex==0) {
            oldPassword = input;
        }
        else if(inputIndex==1) {
            newPassword = input;
        }
        else if(inputIndex==2) {
            confirmPassword = input;
        }

        return inputLayout;
    }

    /**
     * Stacks the header, then the three rows each followed by a divider, then the confirm button.
     * The index passed with each title decides which field that row fills.
     */
    public View createContentView()
    {
        LinearLayout contentView = new LinearLayout(activity);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(activity, "设置密码", false);
        headerBar.setBackListener(new ChangePasswordBackListener(this));
        contentView.addView(headerBar);

        // Only the new-password row gets a hint. The other two pass null, which createInputRow
        // skips.
        View view = createInputRow("原有密码:", null, 0);
        contentView.addView(view);
        contentView.addView(CommonUtils.createDivider(activity));

        view = createInputRow("新的密码:", "请输入6-12位密码", 1);
        contentView.addView(view);
        contentView.addView(CommonUtils.createDivider(activity));

        view = createInputRow("密码确认:", null,2);
        contentView.addView(view);
        contentView.addView(CommonUtils.createDivider(activity));

        // A styled TextView acts as the button, and the selector drawable gives it its pressed
        // look.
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
        // The listener is bound to this dialog instance, so it reads these particular fields.
        confirmButton.setOnClickListener(new ChangePasswordClickListener(this));
        contentView.addView(confirmButton);

        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The view is built here rather than in the constructor, so the field references are valid
        // only once the dialog has been created.
        setContentView(createContentView());
    }
}
