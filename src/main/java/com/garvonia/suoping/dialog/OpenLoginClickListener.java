/*
 * Login button handler for the number-already-registered alert: it dismisses the alert, then opens
 * a LoginDialog on the activity of the page behind the send-code listener.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.view.View;

class OpenLoginClickListener implements View.OnClickListener {
  final LoginDialogTask owner;
  final AlertDialog dialog;

  OpenLoginClickListener(LoginDialogTask owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) { // login
    dialog.dismiss();
    LoginDialog dlg = new LoginDialog(owner.owner.listener.page.activity);
    dlg.show();
  }
}
