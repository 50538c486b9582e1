/*
 * Handles the bind button. It reads the four inputs of BindPhonePage and checks them in order,
 * stopping at the first failure with a toast, or with a NoticeDialog when the agreement box is
 * unchecked. Only when every check passes does it show the loading dialog and run BindTask on the
 * app executor.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.CommonUtils;

class BindClickListener implements View.OnClickListener {
		
		final BindPhonePage page;
		

		BindClickListener(BindPhonePage page) {
			this.page = page;
		}

		@Override
		public void onClick(View v) {
			final String phone = String.valueOf(page.phoneInput.getText());
			final String verifyCode = String.valueOf(page.codeInput.getText());
			final String password = String.valueOf(page.passwordInput.getText());
			String confirmPassword = String.valueOf(page.confirmPasswordInput.getText());	
			if(!CommonUtils.isValidPhone(phone)){
				ToastUtils.showShort(page.activity, "请输入正确的手机号码");
				return;
			}
			if(verifyCode == null || "".equals(verifyCode)){
				ToastUtils.showShort(page.activity, "请输入验证码");
				return;
			}
			if(password == null || "".equals(password)){
				ToastUtils.showShort(page.activity, "密码不能为空");
				return;
			}
			// A 5-character password and a 13-character password are both rejected here. The input
			// filter already stops typing at 12 characters.
			if(password.length() < 6 || password.length() > 12){
				ToastUtils.showShort(page.activity, "密码必须为6-12个字符");
				return;
			}
			if(confirmPassword == null || "".equals(confirmPassword) || !confirmPassword.equals(password)){
				ToastUtils.showShort(page.activity, "密码不一致");
				return;
			}
			if(!page.agreeChecked){
				new NoticeDialog(page.activity).show();
				return;
			}
			// The loading dialog is stored on the page before the task starts, because every
			// result runnable dismisses page.loadingDialog.
			page.loadingDialog = new ProgressDialog(page.activity);
			page.loadingDialog.show();
			page.appMain.executor.execute(new BindTask(this, phone, verifyCode, password));    
		}
	}
