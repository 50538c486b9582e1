/*
 * UI-thread job that tells the user the phone number is already registered. It offers a cancel
 * button that only closes the alert and a login button that closes it and opens LoginDialog.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garvonia.suoping.R;

class LoginDialogTask implements Runnable {
  final SendCodeTask owner;

  LoginDialogTask(SendCodeTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {

    AlertDialog dlg = new AlertDialog.Builder(owner.listener.page.activity).create();
    // The dialog is shown first so that the custom layout set on its window below replaces the one
    // AlertDialog installs on show.
    dlg.show();
    View layout = owner.listener.page.getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);
    TextView tv = (TextView)layout.findViewById(R.id.alert_message);
    TextView leftButton = (TextView)layout.findViewById(R.id.alert_left_btn);
    TextView rightButton = (TextView)layout.findViewById(R.id.alert_right_btn);
    tv.setTextColor(0xFF444444);
    tv.setText("手机号码已经存在，请登录");
    leftButton.setText("取消");
    leftButton.setOnClickListener(new CancelClickListener(this, dlg));
    rightButton.setText("登录");
    rightButton.setOnClickListener(new OpenLoginClickListener(this, dlg));
    dlg.getWindow().setContentView(layout);
    dlg.setCanceledOnTouchOutside(false);
  }
}
