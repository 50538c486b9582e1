/*
 * Posted to the UI thread when the countdown ends; it restores the send button's normal background
 * and label.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.R;

class CountdownResetRunnable implements Runnable {

	final ForgotPasswordCountdownTask outer;

	CountdownResetRunnable(ForgotPasswordCountdownTask outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.outer.sendButton.setBackgroundResource(R.drawable.button_selector);
		outer.outer.outer.sendButton.setText("获取验证码");
	}
}
