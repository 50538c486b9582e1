/*
 * Checks the login form and, if it passes, shows a progress dialog and runs LoginTask on
 * appMain.executor so the login call stays off the UI thread.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;

class LoginClickListener implements View.OnClickListener {
	
	final LoginDialog dialog;
	
	LoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String phone = String.valueOf(dialog.phoneInput.getText());
		String pwd = String.valueOf(dialog.passwordInput.getText());
		
		// The phone must be exactly 11 characters; 10 or 12 both get the toast.
		if(phone == null || phone.length() != 11) {
			ToastUtils.showShort(dialog.activity, "请输入正确的手机号码");
			return;
		}
		if(pwd == null || pwd.length() < 6) {
			ToastUtils.showShort(dialog.activity, "请输入不低于6位的密码");
			return;
		}
		// Stored on the dialog before the task starts, because LoginSuccessRunnable and
		// LoginFailRunnable dismiss it through this field.
		dialog.progressDialog = new ProgressDialog(dialog.activity);
		dialog.progressDialog.show();
		dialog.appMain.executor.execute(new LoginTask(this, phone, pwd));
	}
	
}
