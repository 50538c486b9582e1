package com.garvonia.suoping.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvonia.suoping.util.CommonUtils;

class ForgotPasswordSendCodeListener implements View.OnClickListener {

	final ForgotPasswordDialog owner;
	final TextView sendButton;

	ForgotPasswordSendCodeListener(ForgotPasswordDialog owner,
			TextView sendButton) {
		this.owner = owner;
		this.sendButton = sendButton;
	}

	@Override
	public void onClick(View v) {
		String phone = String.valueOf(owner.phoneInput.getText());
		if (!CommonUtils.isValidPhone(phone)) {
			Toast toast = Toast.makeText(owner.activity, "请输入正确的手机号码",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		long currentTime = System.currentTimeMillis();
		// Seconds left in the 60 s window. If sent at 0 and clicked at 45 000 ms, (60 000 - 45
		// 000) / 1000 = 15, so the click is ignored. At 59 500 ms it truncates to 0 and a new
		// request goes through.
		int waitSeconds = (int) ((owner.lastSendTime + 60 * 1000 - currentTime) / 1000);
		if (waitSeconds > 0) {
			return;
		}
		
		// The network call runs on the executor. The click time becomes lastSendTime at once, so
		// further taps wait out the interval; a failed send puts it back to 0.
		owner.lastSendTime = currentTime;
		owner.appMain.executor.execute(new CountdownStarter(this, phone,
				currentTime));
	}
}
