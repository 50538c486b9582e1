/*
 * Asks for confirmation before the phone number is rebound. A click builds an alert from a
 * two-button layout; the left button leads on to the binding page and the right button just closes
 * the alert. Both button handlers receive this listener and the alert, so they can reach the
 * account screen and the phone data.
 */
package com.garvonia.suoping.dialog;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;

class RebindPhoneClickListener implements android.view.View.OnClickListener {

	final AccountScreen owner;
	final DoneListener phoneInfo;

	RebindPhoneClickListener(AccountScreen owner, DoneListener phoneInfo) {
		this.owner = owner;
		this.phoneInfo = phoneInfo;
	}

	@Override
	public void onClick(final View v) {
		AlertDialog dialog = new AlertDialog.Builder(owner.activity).create();
		// The alert is shown before its window content is replaced, because an AlertDialog
		// installs its own content when it is first created, and that would overwrite an earlier
		// setContentView.
		dialog.show();
		View dlg = owner.getLayoutInflater().inflate(
				R.layout.alert_two_btn_dlg, null);

		TextView message = (TextView) dlg.findViewById(R.id.alert_message);
		TextView leftBtn = (TextView) dlg.findViewById(R.id.alert_left_btn);
		TextView rightBtn = (TextView) dlg.findViewById(R.id.alert_right_btn);

		message.setTextColor(Color.DKGRAY);
		message.setText("绑定新的手机，原有数据将丢失");
		leftBtn.setText("重新绑定");
		leftBtn.setBackgroundResource(R.drawable.button_selector_gray);
		leftBtn.setOnClickListener(new ConfirmBindClickListener(RebindPhoneClickListener.this, dialog));
		rightBtn.setText("取消");
		rightBtn.setOnClickListener(new CancelBindClickListener(RebindPhoneClickListener.this, dialog));
		dialog.getWindow().setContentView(dlg);
		// A touch outside the alert does not close it; the buttons or the back key do.
		dialog.setCanceledOnTouchOutside(false);
	}
}
