/*
 * Runs the bind off the UI thread. It checks the code with checkCaptcha, then writes the new phone
 * and password into the shared userInfo and sends the update. Every outcome is reported back
 * through a runnable posted with runOnUiThread.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Person;

class BindTask implements Runnable {
		
		final String phone, verifyCode, password;
		
		final BindClickListener clickHandler;
		
		BindTask(BindClickListener clickHandler, String phone, String verifyCode, String password) {
			this.clickHandler = clickHandler;
			this.phone = phone;
			this.verifyCode = verifyCode;
			this.password = password;
		}

		@Override
		public void run() {
			boolean verified = clickHandler.page.appMain.adManager.checkCaptcha(phone, verifyCode);
			if(!verified){
				clickHandler.page.activity.runOnUiThread(new VerifyFailedRunnable(this));
				return;
			}
			// new_person is a copy taken before the change, so it holds the old mobile and
			// password. It is passed first to updateUser and is used for the rollback.
			Person new_person = clickHandler.page.appMain.userInfo.copy();
			clickHandler.page.appMain.userInfo.mobile = phone;
			clickHandler.page.appMain.userInfo.psd = password;
			boolean success = clickHandler.page.appMain.adManager.updateUser(new_person, clickHandler.page.appMain.userInfo);
			// On failure the live userInfo gets its old mobile and password back, so no unsent
			// values stay in memory.
			if(!success){
				clickHandler.page.appMain.userInfo.mobile = new_person.mobile;
				clickHandler.page.appMain.userInfo.psd = new_person.psd;
				clickHandler.page.activity.runOnUiThread(new BindFailedRunnable(this));
				return;
			}
			// Saved only after updateUser has returned true.
			clickHandler.page.appMain.userInfo.save();
			// the reward is only granted when no mobile was bound before
			if(new_person.mobile.equals("")){
				clickHandler.page.appMain.addIncome(50, IncomeAction.BIND_MOBILE, null, false, null);
			}
			// A re-bind earns no reward, but the loading dialog and the page still close.
			clickHandler.page.activity.runOnUiThread(new BindSuccessRunnable(this, new_person.mobile.equals("")));
		}
		
	}
