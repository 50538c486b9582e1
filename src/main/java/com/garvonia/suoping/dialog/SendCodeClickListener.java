package com.garvonia.suoping.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonia.suoping.util.CommonUtils;

class SendCodeClickListener implements View.OnClickListener {

		final BindPhonePage page;

		final TextView sendButton;

		SendCodeClickListener(BindPhonePage page, TextView sendButton) {
			this.page = page;
			this.sendButton = sendButton;
		}

		@Override
		public void onClick(View view) {
			String phone = String.valueOf(page.phoneInput.getText());
			if (!CommonUtils.isValidPhone(phone)) {
				Toast toast = Toast.makeText(page.activity, "请输入正确的手机号码", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			long currentTime = System.currentTimeMillis();
			// a new code may only be requested 60 seconds after the last one
			long intervalTime = (page.lastSendTime + 1000 * 60 - currentTime) / 1000;
			// Seconds left, truncated toward zero. If the last code was sent at T, a click at
			// T+20s gives 40 and is ignored; a click at T+59.5s gives 0 and goes through.
			int since = (int) (intervalTime);
			if (since <= 0) {
				// The click time becomes lastSendTime at once, so further taps wait out the interval.
				page.lastSendTime = currentTime;
				page.appMain.executor.execute(new SendCodeTask(this, phone, currentTime));
			}
		}
	}
