/*
 * Dialog base that keeps each shown dialog on its activity's dialogStack, adding it in show() and
 * removing it in dismiss(). When a dismissal leaves other dialogs stacked, the new top one gets
 * onShown(). When it leaves none, the activity's onAllDialogsDismissed() runs instead.
 */
package com.garvonia.suoping.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import com.garvonia.suoping.image.AppMain;

public class BaseDialog extends Dialog {
	public CommonActivity activity;
	public AppMain appMain;
	public int margin;

	public BaseDialog(CommonActivity commonActivity, int theme) {
		super(commonActivity, theme);
		activity = commonActivity;
		appMain = AppMain.getInstance(activity);
		this.margin = appMain.dpToPx(10);
	}
	
	/**
	 * Hook called when this dialog becomes the top of the stack again; it does nothing here.
	 */
	public void onShown() {};
	
		
	@Override
	public void dismiss() {
		super.dismiss();
		// Removes this dialog by identity; a second dismiss finds it gone and changes nothing.
		if (!activity.dialogStack.remove(this)) {
			return;
		}
		if (!activity.dialogStack.isEmpty()) {
			BaseDialog baseDialog = (BaseDialog) activity.dialogStack.getLast();
			baseDialog.onShown();
		} else {
			activity.onAllDialogsDismissed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	public void show() {
		super.show();
		activity.dialogStack.add(this);
	}
	
	
}
