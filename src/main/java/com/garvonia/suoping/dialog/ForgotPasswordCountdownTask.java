/*
 * Runs once a second on a Timer thread and works out how many seconds of the 60-second resend
 * window are left, posting either a tick update or the reset to the UI thread.
 */
package com.garvonia.suoping.dialog;

import java.util.Timer;
import java.util.TimerTask;

class ForgotPasswordCountdownTask extends TimerTask {

	final CountdownStarter outer;
	final Timer timer;

	ForgotPasswordCountdownTask(CountdownStarter outer, Timer timer) {
		this.outer = outer;
		this.timer = timer;
	}

	@Override
	public void run() {
		long currentTime = System.currentTimeMillis();
		// Integer division truncates: a send at T checked at T+2500 ms gives 57500 / 1000 = 57.
		int sec = (int) ((outer.outer.owner.lastSendTime
				+ 60 * 1000 - currentTime) / 1000);
		if (sec > 0) {
			outer.outer.owner.activity.runOnUiThread(new CountdownTickRunnable(this,
					sec));
		} else {
			timer.cancel();
			outer.outer.owner.activity.runOnUiThread(new CountdownResetRunnable(this));
		}
	}
}
