/*
 * Runs on the app executor: it checks the code for the phone, then logs in with the phone and new
 * password, and posts the outcome to the UI thread through runnables.
 */
package com.garvonia.suoping.dialog;

class VerifyCodeTask implements Runnable {

	final ConfirmClickListener outer;
	final String phone;
	final String code;
	final String password;

	VerifyCodeTask(ConfirmClickListener outer, String phone, String code,
			String password) {
		this.outer = outer;
		this.phone = phone;
		this.code = code;
		this.password = password;
	}

	@Override
	public void run() {
		boolean isValid = outer.owner.appMain.adManager.checkCaptcha(phone, code);
		if (!isValid) {
			outer.owner.activity.runOnUiThread(new InvalidCodeRunnable(this));
			return;
		}

		boolean isLoginSuccess = outer.owner.appMain.adManager.login(phone,
				password, true);
		// Only a successful login posts a runnable here.
		if (isLoginSuccess) {
			outer.owner.activity.runOnUiThread(new CodeLoginSuccessRunnable(this));
		}
	}
}
