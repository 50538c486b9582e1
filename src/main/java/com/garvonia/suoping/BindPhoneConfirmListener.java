/*
 * Confirm button of the bind-phone prompt: dismisses the prompt first, then opens the phone
 * binding page on the parent's PersonalActivity, passing null as its second argument.
 */
package com.garvonia.suoping;

import android.app.AlertDialog;
import android.view.View;

import com.garvonia.suoping.dialog.BindPhonePage;

class BindPhoneConfirmListener implements View.OnClickListener {
    final AlertDialog dialog;
    final BindPhoneClickListener parent;

    BindPhoneConfirmListener(BindPhoneClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        new BindPhonePage(parent.activity, null).show();
    }
}
