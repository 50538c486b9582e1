/*
 * Full-screen dialog that shows a bitmap in a CropBitmapView, with a title bar above it and a
 * confirm button below it. Confirming crops the bitmap, and saveBitmap writes it to the app image
 * directory and reports the file path and bitmap to the callback. The title bar's back button only
 * dismisses the dialog. As a BaseDialog, it joins the activity's dialog stack while shown.
 */
package com.garvonia.suoping.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.LoadCallback;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.view.CropBitmapView;

import java.io.File;
import java.io.FileOutputStream;

public class CropDialog extends BaseDialog {

	Bitmap bitmap;
	LoadCallback callback;
	float cropRatio;

	public CropDialog(CommonActivity activity, Bitmap bitmap, float cropRatio, LoadCallback callback) {
		super(activity, android.R.style.Theme);
		this.bitmap = bitmap;
		this.cropRatio = cropRatio;
		this.callback = callback;
	}

	/**
	 * Writes a JPEG at quality 60 to a file named after the current time in milliseconds. On
	 * success it calls onLoaded with the absolute path and returns. If anything in the try throws,
	 * including onLoaded, the error is logged, the stream is closed and onReady is called instead.
	 */
	final void saveBitmap(Bitmap bitmap) {
		File photoDir = appMain.getImageDir();
		// mkdirs returns false when the directory already exists, which is the normal case after
		// the first save.
		photoDir.mkdirs();

		File file = new File(photoDir, System.currentTimeMillis() + ".jpg");
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
			fos.flush();
			fos.close();
			if (this.callback != null) {
				callback.onLoaded(file.getAbsolutePath(), bitmap);
				return;
			}

		} catch (Exception e) {
			DebugLog.log(e);
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
		}
		if (this.callback != null) {
			callback.onReady();
		}
	}

	private View buildView() {
		RelativeLayout top = new RelativeLayout(activity);
		top.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		top.setBackgroundColor(Color.WHITE);
		
		HeaderBar titleBar = new HeaderBar(activity, "裁剪图片", false);
		titleBar.setBackListener(new CropDialogBackListener(this));
		// These ids let the middle panel sit BELOW the title bar and ABOVE the bottom bar.
		titleBar.setId(R.id.top);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-1, appMain.dpToPx(40));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar.setLayoutParams(lp2);
		top.addView(titleBar);
		LinearLayout bottomBar = new LinearLayout(activity);
		bottomBar.setId(R.id.bottom);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar.setLayoutParams(lp);
		int margin = appMain.dpToPx(6);
		bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
		bottomBar.setOrientation(LinearLayout.VERTICAL);
		bottomBar.addView(CommonUtils.createDivider(activity));
		TextView confirmButton = new TextView(activity);
		// The button is 60% of the screen width, e.g. 432 px on a 720 px wide screen, and 38dp
		// high.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( (int) (appMain.channelReader.screenWidth * 0.6F), appMain.dpToPx(38));
		p.setMargins(0, margin, 0, margin);
		confirmButton.setLayoutParams(p);
		confirmButton.setBackgroundResource(R.drawable.button_selector);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setTextSize(18);
		confirmButton.setGravity(Gravity.CENTER);
		
		confirmButton.setText("确认");
		
		bottomBar.addView(confirmButton);
	
		top.addView(bottomBar);
		LinearLayout middle = new LinearLayout(activity);
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(-1, -1);
		mlp.addRule(RelativeLayout.BELOW, R.id.top);
		mlp.addRule(RelativeLayout.ABOVE, R.id.bottom);
		middle.setLayoutParams(mlp);
		middle.setBackgroundColor(Color.parseColor("#dddddd"));
		middle.setGravity(Gravity.CENTER);
		// The crop panel wraps its content, so the middle area's centre gravity centres the crop
		// view on the grey background.
		LinearLayout cropPanel = new LinearLayout(activity);
		cropPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		CropBitmapView bitmapView = new CropBitmapView(activity, bitmap, cropRatio);
		cropPanel.addView(bitmapView);
		middle.addView(cropPanel);
		top.addView(middle);

		
		// Attached once the crop view exists, since the listener reads the cropped bitmap from it.
		confirmButton.setOnClickListener(new CropConfirmListener(this, bitmapView));
		
		
		
		return top;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(buildView());
	}
	
	

}
