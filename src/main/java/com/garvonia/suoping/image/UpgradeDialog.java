/*
 * Asks the user to upgrade the app and, once accepted, replaces its content with a progress button
 * while appMain downloads the upgrade. When appMain.serverSync.forceUpdate is set and this dialog
 * is not mandatory, only an upgrade button appears; otherwise cancel and upgrade sit side by side.
 * Cancelling, clicks and download progress go to helper listeners built with this dialog. The
 * window takes the screen size from appMain.channelReader, and touches outside do not close it.
 */
package com.garvonia.suoping.image;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.ProgressButton;

public class UpgradeDialog extends Dialog {
	
	private LinearLayout contentLayout;
	Activity activity;
	AppMain appMain;
	/**
	 * 10 dp in pixels; all spacing and the progress button size are multiples of it.
	 */
	int padding;
	Runnable onUpgrade;
	boolean mandatory;
	
	public UpgradeDialog(Activity activity, boolean mandatory, Runnable onUpgrade) {
		super(activity, R.style.prompt_dialog_withdim);
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);
		this.onUpgrade = onUpgrade;
		
		this.padding = appMain.dpToPx(10);
		this.mandatory = mandatory;
		
		setCanceledOnTouchOutside(false);
		
		// Cancelling, such as with the back key, goes to a listener given the mandatory flag and
		// the upgrade callback.
		setOnCancelListener(new DialogCancelListener(this, mandatory, onUpgrade));
	}
	
	private View createContentView() {
		
		// Kept in a field because startUpgrade later empties it and puts the progress button in
		// it.
		contentLayout = new LinearLayout(activity);		
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		contentLayout.setPadding(padding * 2, 0, padding * 2, padding);
		contentLayout.setGravity(Gravity.CENTER);
		
		final LinearLayout outerLayout = new LinearLayout(activity);
		outerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		outerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLayout.setBackgroundDrawable(CommonUtils.createRoundedDrawable(padding, Color.WHITE));
		
		final TextView titleView = new TextView(activity);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setTextSize(20);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(R.string.version_update);
		outerLayout.addView(titleView);
		outerLayout.addView(CommonUtils.createDivider(activity));
		
		final LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(0, padding, 0, padding);
		// Forced-update, non-mandatory case: one centred upgrade button using RetryClickListener
		// instead of the confirm listener of the two-button row.
		if(appMain.serverSync.forceUpdate && !mandatory) {
			buttonLayout.setGravity(Gravity.CENTER);
			
			final TextView upgradeButton = new TextView(activity);
			upgradeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			upgradeButton.setBackgroundResource(R.drawable.button_selector);
			upgradeButton.setPadding(padding * 4, padding, padding * 4, padding);
			upgradeButton.setTextColor(Color.WHITE);
			upgradeButton.setTextSize(18);
			upgradeButton.setText("升级");
			upgradeButton.setGravity(Gravity.CENTER);
			upgradeButton.setOnClickListener(new RetryClickListener(this));
			
			buttonLayout.addView(upgradeButton);
		} else {
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			final LinearLayout cancelLayout = new LinearLayout(activity);
			// Zero width with weight 1 on both halves splits the row evenly between cancel and
			// upgrade.
			cancelLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			cancelLayout.setPadding(padding, 0, padding, 0);
			
			final TextView cancelButton = new TextView(activity);
			cancelButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			cancelButton.setBackgroundResource(R.drawable.button_selector_gray);
			cancelButton.setPadding(padding, padding, padding, padding);
			cancelButton.setTextColor(Color.WHITE);
			cancelButton.setTextSize(18);
			cancelButton.setGravity(Gravity.CENTER);
			cancelButton.setText("取消");
			cancelButton.setOnClickListener(new CancelClickListener(this));
			
			cancelLayout.addView(cancelButton);
			buttonLayout.addView(cancelLayout);
			
			final LinearLayout upgradeLayout = new LinearLayout(activity);
			upgradeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			upgradeLayout.setPadding(padding, 0, padding, 0);
			
			final TextView upgradeButton = new TextView(activity);
			upgradeButton.setBackgroundResource(R.drawable.button_selector);
			upgradeButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			upgradeButton.setPadding(padding, padding, padding, padding);
			upgradeButton.setTextColor(Color.WHITE);
			upgradeButton.setTextSize(18);
			upgradeButton.setGravity(Gravity.CENTER);
			upgradeButton.setText("升级");
			upgradeButton.setOnClickListener(new ConfirmClickListener(this));
			
			upgradeLayout.addView(upgradeButton);
			buttonLayout.addView(upgradeLayout);
		}
		
		outerLayout.addView(buttonLayout);
		
		contentLayout.addView(outerLayout);
		
		return contentLayout;
	}
	
	ProgressButton progressButton;
	
	/**
	 * Needs onCreate to have run, since contentLayout is null before that. The button is screen
	 * width minus four paddings wide, so 1080 pixels at 3x density gives 1080 - 120 = 960, and
	 * five paddings high. The download listener is set on serverSync before the download starts.
	 */
	final void startUpgrade() {
		contentLayout.removeAllViews();
		progressButton = new ProgressButton(activity, appMain.channelReader.screenWidth - padding * 4, padding * 5);
		progressButton.setProgress(1);
		progressButton.setText("升级中...");
		contentLayout.addView(progressButton);
		appMain.serverSync.mainListener = new DownloadListener(this);
		appMain.downloadUpgrade();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(createContentView());
		
		// Stretches the dialog window to the full screen size so the centred content layout fills
		// it.
		final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = appMain.channelReader.screenWidth;
		layoutParams.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(layoutParams);
	}
}
