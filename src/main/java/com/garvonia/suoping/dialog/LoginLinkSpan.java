/*
 * Clickable login link on the bind-phone page. A tap opens a LoginDialog on the page's activity,
 * and the text is drawn blue and underlined.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LoginLinkSpan extends ClickableSpan {

	final BindPhonePage page;

	LoginLinkSpan(BindPhonePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View widget) {
		new LoginDialog(page.activity).show();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#65a2c8"));
		ds.setUnderlineText(true);
	}

}
