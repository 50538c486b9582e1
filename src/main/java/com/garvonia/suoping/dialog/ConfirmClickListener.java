/*
 * Checks the password-reset form when confirm is tapped, then shows a loading dialog and passes
 * the phone, code and new password to VerifyCodeTask on the app executor.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.CommonUtils;

class ConfirmClickListener implements View.OnClickListener {

	final ForgotPasswordDialog owner;

	ConfirmClickListener(ForgotPasswordDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		final String phone = String.valueOf(owner.phoneInput.getText());
		final String code = String.valueOf(owner.codeInput.getText());
		final String password = String.valueOf(owner.newPasswordInput.getText());
		String confirmpassword = String
				.valueOf(owner.confirmPasswordInput.getText());
		// The checks run in order and stop at the first failure, so each click shows at most one
		// toast; a valid phone with an empty code never reaches the password checks.
		if (!CommonUtils.isValidPhone(phone)) {
			ToastUtils.showShort(owner.activity, "请输入正确的手机号码");
			return;
		} else if (code == null || "".equals(code)) {
			ToastUtils.showShort(owner.activity, "请输入验证码");
			return;
		} else if (password == null || "".equals(password)) {
			ToastUtils.showShort(owner.activity, "密码不能为空");
			return;
		} else if (password.length() < 6 || !(password.length() <= 12)) {
			ToastUtils.showShort(owner.activity, "密码必须为6-12个字符");
			return;
		} else if (confirmpassword == null || "".equals(confirmpassword)
				|| !confirmpassword.equals(password)) {
			ToastUtils.showShort(owner.activity, "密码不一致");
			return;
		}

		// Kept on the dialog because the result runnables dismiss it from the UI thread.
		owner.loadingDialog = new ProgressDialog(owner.activity);
		owner.loadingDialog.show();
		owner.appMain.executor.execute(new VerifyCodeTask(this, phone, code,
				password));
	}
}
