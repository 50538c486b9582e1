/*
 * Opens the user agreement in a new InfoDialog on each click, using the about page's activity and
 * string resources.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.R;

class AgreementClickListener implements View.OnClickListener {

	final AboutPage host;

	AgreementClickListener(AboutPage host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		InfoDialog dialog = new InfoDialog(host.activity, "用户协议",
				R.string.about_agreement, false, R.string.about_sign);
		dialog.show();
	}

}
