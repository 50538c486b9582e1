/*
 * Button listener for the cancel choice in the number-already-registered alert built by
 * LoginDialogTask; a click only dismisses that alert.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final LoginDialogTask owner;
  final AlertDialog dialog;

  CancelClickListener(LoginDialogTask owner, AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
