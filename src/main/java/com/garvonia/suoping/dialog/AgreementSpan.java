/*
 * Clickable link text on the bind-phone page. A tap opens an InfoDialog with the user agreement
 * text, and the link is drawn in a fixed blue and underlined.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garvonia.suoping.R;

class AgreementSpan extends ClickableSpan {

	final BindPhonePage page;

	AgreementSpan(BindPhonePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View widget) {
		new InfoDialog(page.activity, "用户协议", R.string.about_agreement, false, R.string.about_sign).show();
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#65a2c8"));
		ds.setUnderlineText(true);
	}

}
