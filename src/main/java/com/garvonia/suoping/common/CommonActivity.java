/*
 * Activity base that owns the stack of BaseDialogs shown over it, passes the next activity result
 * to a one-shot listener, and asks for confirmation on back. onResume records it as the app's
 * current activity and tells the top dialog it is shown again. The dismiss helpers go through
 * BaseDialog.dismiss, which keeps the stack in step.
 */
package com.garvonia.suoping.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.DebugLog;

import java.util.LinkedList;

public class CommonActivity extends Activity {

	ActivityResultListener resultListener = null;
	public AppMain appMain;
	/**
	 * Holds BaseDialogs in show order with the top one last; BaseDialog adds and removes itself.
	 */
	public LinkedList dialogStack = new LinkedList();
	int state = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultListener != null) {
			resultListener.onResult(requestCode, resultCode, intent);
			// Cleared so the listener gets only this one result; a later result needs another
			// setResultListener call.
			resultListener = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.log("onCreate()");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appMain = AppMain.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		appMain.commonActivity = this;
		if (!dialogStack.isEmpty()) {
			BaseDialog baseDialog = (BaseDialog) dialogStack.getLast();
			baseDialog.onShown();
		}
	}

	public void setResultListener(ActivityResultListener resultListener) {
		this.resultListener = resultListener;
	}

	public void onAllDialogsDismissed() {
	}


	public void dismissAllDialogs() {

		// Walks from the end because each dismiss removes its dialog: with three dialogs it
		// dismisses index 2, then 1, then 0, and the last dismissal calls onAllDialogsDismissed.
		for (int i = dialogStack.size() - 1; i >= 0; i--) {
			BaseDialog baseDialog = (BaseDialog) dialogStack.get(i);
			baseDialog.dismiss();
		}

	}
	
	public void dismissTopDialog() {
		if (!dialogStack.isEmpty()) {
			((BaseDialog) dialogStack
					.getLast()).dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly: the right button of this prompt finishes the activity and
		// the left one only closes the prompt.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		View v = getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);
		TextView message = (TextView) v.findViewById(R.id.alert_message);
		TextView button2 = (TextView) v.findViewById(R.id.alert_right_btn);
		TextView button1 = (TextView) v.findViewById(R.id.alert_left_btn);
		message.setTextColor(Color.DKGRAY);
		message.setText("您还有好多礼包未领取");
		button2.setText("稍后再来");
		button2.setBackgroundResource(R.drawable.button_selector_gray);
		button2.setOnClickListener(new FinishClickListener(this, dlg));
		
		button1.setText("马上赚钱");
		button1.setOnClickListener(new DismissClickListener(this, dlg));
		// Set after show(), so it replaces the layout the dialog builds when first shown.
		dlg.getWindow().setContentView(v);
		dlg.setCanceledOnTouchOutside(false);
	}

}
