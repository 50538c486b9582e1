/*
 * Non-cancellable dialog that shows only a spinning progress ring centred in a screen-sized
 * window. The one-argument constructor always uses the dimmed style; the two-argument one picks
 * the dimmed or undimmed style from hasDim. The caller must dismiss it, since back presses and
 * outside touches are ignored.
 */
package com.garvonia.suoping.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;

public class ProgressDialog extends Dialog {

	Activity activity;
	AppMain appMain;

	public ProgressDialog(Activity activity) {
		super(activity, R.style.prompt_dialog_withdim);
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	public ProgressDialog(Activity activity, boolean hasDim) {
		super(
				activity,
				hasDim ? R.style.prompt_dialog_withdim
						: R.style.prompt_dialog_nodim);
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout mainLayout = new LinearLayout(activity);
		mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		mainLayout.setGravity(Gravity.CENTER);

		ProgressBar pb = new ProgressBar(activity);
		
		// Replaces the default indeterminate drawable with the app's ring.
		pb.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress_ring));
		mainLayout.addView(pb);
		this.setContentView(mainLayout);
		// Sizes the window to the full screen from channelReader, so the centre gravity places the
		// ring in the middle of the screen.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = appMain.channelReader.screenWidth;
		lp.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(lp);
	}

}
