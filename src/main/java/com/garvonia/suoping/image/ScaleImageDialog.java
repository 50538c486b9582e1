/*
 * Shows one bitmap full screen in a dialog, inside a ScaleView that can be dragged and
 * pinch-zoomed. A short tap on the image dismisses the dialog. The view is built in onCreate, so
 * imageView stays null until the dialog is first shown.
 */
package com.garvonia.suoping.image;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaleImageDialog extends Dialog {
	
	ScaleView imageView;
	
	Activity activity;
	private Bitmap bitmap;
	
	public ScaleImageDialog(Activity activity, Bitmap bitmap) {
		super(activity, android.R.style.Theme);
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	/**
	 * FIT_CENTER fits the whole bitmap inside the view and keeps its aspect ratio.
	 */
	private ScaleView createImageView() {
		final ScaleView imageView = new ScaleView(activity);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnImageClickListener(new DismissClickListener(this));
		return imageView;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setOwnerActivity(activity);
		
		this.imageView = createImageView();
				
		setContentView(imageView);
		
		imageView.setImageBitmap(bitmap);
	}
}
