/*
 * Requests a code off the UI thread. If checkMobile reports the phone as registered, it resets the
 * send limit and opens the login dialog instead. Otherwise it asks requestCaptcha for a code.
 */
package com.garvonia.suoping.dialog;

import java.util.Timer;

class SendCodeTask implements Runnable {

		final String phone;

		final long time;

		final SendCodeClickListener listener;

		SendCodeTask(SendCodeClickListener listener, String phone, long time) {
			this.listener = listener;
			this.phone = phone;
			this.time = time;
		}

		@Override
		public void run() {
			boolean hasRegister = listener.page.appMain.adManager.checkMobile(phone);
			if (hasRegister) {
				listener.page.lastSendTime = 0;
				listener.page.activity.runOnUiThread(new LoginDialogTask(this));
				return;
			}
			String verify = listener.page.appMain.adManager.requestCaptcha(phone);
			// On an empty result lastSendTime goes back to 0, so the user can retry at once.
			if (verify == null || "".equals(verify)) {
				listener.page.lastSendTime = 0;
				return;
			}
			// Records the click time again and counts the send. It then starts a Timer that runs
			// CountdownTask at once and every second after; the task receives that Timer.
			listener.page.lastSendTime = time;
			listener.page.sendCount++;
			Timer t = new Timer();
			t.scheduleAtFixedRate(new CountdownTask(this, t), 0, 1000);
		}
	}
