package com.garvonia.suoping.dialog;

import java.util.Timer;

class CountdownStarter implements Runnable {

	final ForgotPasswordSendCodeListener outer;
	final String phone;
	final long timestamp;

	CountdownStarter(ForgotPasswordSendCodeListener outer, String phone, long timestamp) {
		this.outer = outer;
		this.phone = phone;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		// A null or empty result counts as a failed send: lastSendTime goes back to 0 and no
		// countdown starts.
		String result = outer.owner.appMain.adManager.requestCaptcha(phone);
		if (result == null || "".equals(result)) {
			outer.owner.lastSendTime = 0;
			return;
		}

		outer.owner.lastSendTime = timestamp;
		outer.owner.sendCount++;
		
		// A new Timer for each send, ticking every second starting now; the task cancels it once
		// the window ends.
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(new ForgotPasswordCountdownTask(this, timer), 0, 1000);
	}
}
