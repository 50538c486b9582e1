/*
 * Right-hand button of the bind-phone prompt: it only dismisses the dialog, so no binding page or
 * invite dialog opens.
 */
package com.garvonia.suoping;

import android.app.AlertDialog;
import android.view.View;

class BindPhoneDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final BindPhoneClickListener parent;

    BindPhoneDismissListener(BindPhoneClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
