/*
 * Turns the 找回密码 part of LoginDialog's text into a link that opens a ForgotPasswordDialog on the
 * login dialog's activity.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ForgotPasswordSpan extends ClickableSpan {
	
	final LoginDialog dialog;
	
	ForgotPasswordSpan(LoginDialog d) {
		this.dialog = d;
	}

	@Override
	public void onClick(View widget) {
		new ForgotPasswordDialog(dialog.activity).show();
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
        // The default link styling is applied first, and the color and underline then override it.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#65a2c8"));
        ds.setUnderlineText(true);
    }
	
}
