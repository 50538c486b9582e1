/*
 * Background job that calls adManager.login with the entered phone and password. It hands the
 * result to the UI thread as LoginSuccessRunnable or LoginFailRunnable, since both of those touch
 * views.
 */
package com.garvonia.suoping.dialog;

class LoginTask implements Runnable {
	final String phone;
	final String password;
	final LoginClickListener parent;
	
	LoginTask(LoginClickListener parentListener, String phone, String password) {
		this.parent = parentListener;
		this.phone = phone;
		this.password = password;
	}
	
	@Override
	public void run() {
		if(parent.dialog.appMain.adManager.login(phone, password, false)) {
			parent.dialog.activity.runOnUiThread(new LoginSuccessRunnable(this));
		} else {
			parent.dialog.activity.runOnUiThread(new LoginFailRunnable(this));
		}
	}
}
