package com.garvonia.suoping.dialog;

import com.garvonia.suoping.R;

/**
 * Greys out the button and shows the seconds left. Clicks are blocked by the time check in
 * ForgotPasswordSendCodeListener, not by this style change.
 */
class CountdownTickRunnable implements Runnable {

	final ForgotPasswordCountdownTask outer;
	final int seconds;

	CountdownTickRunnable(ForgotPasswordCountdownTask outer, int seconds) {
		this.outer = outer;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		outer.outer.outer.sendButton.setBackgroundResource(R.drawable.button_selector_gray);
		outer.outer.outer.sendButton.setText(String.valueOf(seconds) + "秒后重试");
	}
}
