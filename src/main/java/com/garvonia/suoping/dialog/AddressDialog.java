/*
 * Full-screen form for editing the shipping name, phone, postcode and address of the current user
 * profile. buildContent stacks a header, four rows made by buildInputRow and a confirm button.
 * Each row stores its EditText in a package-visible field that AddressConfirmListener reads on
 * confirm. loadingDialog and saving are shared with the save tasks: the confirm listener creates
 * the progress dialog, AddressSaveTask toggles saving, and the success or failure task dismisses
 * both dialogs. Content is built in onCreate, so the edit fields stay null until the dialog is
 * shown.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.util.CommonUtils;

public class AddressDialog extends BaseDialog {
    EditText nameEdit;
    EditText phoneEdit;
    EditText zipEdit;
    EditText addressEdit;
    /**
     * Optional callback that AddressSuccessTask runs after a successful save; it may be null.
     */
    DoneListener onSaved;
    ProgressDialog loadingDialog;
    /**
     * True while AddressSaveTask runs on the executor; AddressConfirmListener ignores taps while
     * it is set.
     */
    boolean saving = false;

    public AddressDialog(CommonActivity activity, DoneListener onSaved) {
        super(activity, android.R.style.Theme);
        this.onSaved = onSaved;
    }

    /**
     * Builds one label-plus-edit row, where type 0 to 3 selects name, phone, postcode or address
     * and sets the matching field. Any other type yields an unlabeled row whose edit is not stored
     * anywhere.
     */
    private View buildInputRow(int type) {
        LinearLayout container = new LinearLayout(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(margin, margin, margin, margin);
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        TextView labelView = new TextView(this.activity);
        // Every label gets the width of the longest label text at 16sp plus one margin, so the
        // edit boxes of all four rows line up at the same horizontal position.
        int labelWidth = appMain.measureTextWidth("收货人姓名", 16);
        labelView.setLayoutParams(new ViewGroup.LayoutParams(labelWidth + this.margin, LayoutParams.WRAP_CONTENT));
        labelView.setTextColor(Color.GRAY);
        labelView.setTextSize(16);
        container.addView(labelView);

        EditText edit = new EditText(this.activity);
        edit.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        edit.setBackgroundResource(R.drawable.border_white);
        edit.setGravity(Gravity.TOP);
        container.addView(edit);

        switch(type) {
            case 0: {
                labelView.setText("收货人姓名");
                // The current profile value appears only as a hint and the field starts empty;
                // AddressConfirmListener substitutes this value when the field is left blank.
                edit.setHint(appMain.userInfo.recUsername);
                InputFilter[] filters = {new InputFilter.LengthFilter(30)};
                edit.setFilters(filters);
                this.nameEdit = edit;
            }
            break;
            case 1: {
                labelView.setText("手机号码");
                edit.setHint(appMain.userInfo.recMobile);
                edit.setInputType(InputType.TYPE_CLASS_PHONE);
                // Input is capped at 11 characters; the format is checked later by
                // CommonUtils.isValidPhone.
                InputFilter[] filters = {new InputFilter.LengthFilter(11)};
                edit.setFilters(filters);
                this.phoneEdit = edit;
            }
            break;
            case 2: {
                labelView.setText("邮政编码");
                edit.setHint(appMain.userInfo.postcode);
                // The postcode uses the phone keypad and is limited to 6 characters.
                edit.setInputType(InputType.TYPE_CLASS_PHONE);
                InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                edit.setFilters(filters);
                this.zipEdit = edit;
            }
            break;
            case 3: {
                labelView.setText("详细地址");
                edit.setHint(appMain.userInfo.address);
                // Five minimum lines together with Gravity.TOP make the address box a tall area
                // whose text starts at its top.
                edit.setMinLines(5);
                InputFilter[] filters = {new InputFilter.LengthFilter(100)};
                edit.setFilters(filters);
                this.addressEdit = edit;
            }
            break;
        }

        return container;
    }

    public View buildContent() {
        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar = new HeaderBar(this.activity, "填写地址", false);
        // Back in the header dismisses the dialog without saving.
        headerBar.setBackListener(new AddressBackListener(this));
        container.addView(headerBar);
        // This call order fixes the on-screen row order; a divider follows every row, including
        // the last one.
        container.addView(buildInputRow(0));
        container.addView(CommonUtils.createDivider(this.activity));
        container.addView(buildInputRow(1));
        container.addView(CommonUtils.createDivider(this.activity));
        container.addView(buildInputRow(2));
        container.addView(CommonUtils.createDivider(this.activity));
        container.addView(buildInputRow(3));
        container.addView(CommonUtils.createDivider(this.activity));

        TextView confirmView = new TextView(this.activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        confirmView.setLayoutParams(params);
        confirmView.setPadding(0, margin, 0, margin);
        confirmView.setBackgroundResource(R.drawable.button_selector);
        confirmView.setTextColor(Color.WHITE);
        confirmView.setTextSize(16);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setText("确认");
        // The confirm listener reads the four edit fields set by the buildInputRow calls above, so
        // those calls must run first.
        confirmView.setOnClickListener(new AddressConfirmListener(this));
        container.addView(confirmView);
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.buildContent());
    }
}
