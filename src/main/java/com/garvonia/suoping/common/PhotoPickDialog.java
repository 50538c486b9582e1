/*
 * Shows a picker with camera, album and cancel rows and turns the chosen image into a bitmap for
 * the caller's LoadCallback. Each row's click listener calls back into this dialog. The camera and
 * album paths register a result listener on the hosting activity before launching the external
 * app, and that listener feeds handleResult. handleResult decodes the image and scales it down to
 * fit within 600 by 1000 pixels. It then posts an ImageSaveTask to the UI thread, which crops or
 * saves the image and dismisses the dialog.
 */
package com.garvonia.suoping.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.LoadCallback;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoPickDialog extends BaseDialog {

	/**
	 * A value above zero sends the image to a CropDialog with this ratio; zero or less saves it
	 * directly (see ImageSaveTask).
	 */
	float cropRatio;

	/**
	 * Both request codes are passed to startActivityForResult and compared in handleResult to tell
	 * a gallery result from a camera result.
	 */
	final int galleryRequestCode = 1001;
	final int cameraRequestCode = 1002;

	/**
	 * ImageSaveTask checks this for null before each call; it gets the saved path and bitmap, or
	 * onReady when nothing was saved.
	 */
	LoadCallback imageCallback;

	public PhotoPickDialog(CommonActivity activity, float cropRatio, LoadCallback callback) {
		super(activity, R.style.prompt_dialog_withdim);

		this.cropRatio = cropRatio;
		this.imageCallback = callback;
	}

	void pickFromGallery() {
		Intent innerIntent = new Intent();
		innerIntent.setType("image/*");
		innerIntent.setAction(Intent.ACTION_GET_CONTENT);
		Intent wrapperIntent = Intent.createChooser(innerIntent, "选择图片");

		// The listener is registered before the launch so that the activity's result reaches
		// handleResult.
		activity.setResultListener(new GalleryResultCallback(this));

		activity.startActivityForResult(wrapperIntent, galleryRequestCode);
	}

	void takePhoto() {
		// Only ActivityNotFoundException is caught, which startActivityForResult throws when no
		// camera app handles the intent; the dialog then stays open.
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			activity.setResultListener(new CameraResultCallback(this));

			activity.startActivityForResult(intent, cameraRequestCode);

		} catch (ActivityNotFoundException e) {
			DebugLog.log(e);
		}
	}

	final void handleResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as the user backing out of the other app, just
		// dismisses the dialog.
		if (resultCode == activity.RESULT_OK) {
			Bitmap bitmap = null;
			if (requestCode == galleryRequestCode) {
				Uri uri = data.getData();
				try {
					if (uri != null) {
						InputStream in = activity.getContentResolver().openInputStream(uri);
						try {
							// decodeStream returns null for data it cannot decode, and the bitmap
							// check below filters that case out.
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							try {
								if (in != null) {
									in.close();
								}
							} catch (IOException e) {
								DebugLog.log(e);
							}
						}
					}
				} catch (FileNotFoundException e) {
					DebugLog.log(e);
				}
			}
			
			if (requestCode == cameraRequestCode) {
				Bundle extras = data.getExtras();
				// The capture intent carries no output location, so the camera returns only the
				// small thumbnail bitmap in the "data" extra.
				bitmap = (Bitmap) extras.get("data");
			}
			
			// A RESULT_OK with no usable bitmap leaves the dialog open with nothing posted.
			if (bitmap != null && bitmap.getWidth() > 0) {
				float heightRatio = 1;
				if (bitmap.getHeight() > 1000) {
					heightRatio = (float) 1000 / bitmap.getHeight();
				}
				
				float widthRatio = 1;
				if (bitmap.getWidth() > 600) {
					widthRatio = (float) 600 / bitmap.getWidth();
				}
				
				// The smaller ratio wins so both limits hold. For example, 1200x1500 gives
				// heightRatio 0.667 and widthRatio 0.5, so the image is scaled by 0.5 to 600x750.
				// An image already within 600x1000 keeps ratio 1 and is not copied.
				float ratio = heightRatio < widthRatio ? heightRatio : widthRatio;
				if (ratio < 1) {
					Matrix matrix = new Matrix();
					matrix.postScale(ratio, ratio);

					// The final true turns on filtering so the downscaled copy is smoothed.
					bitmap = Bitmap.createBitmap(
						bitmap,
						0,
						0,
						bitmap.getWidth(),
						bitmap.getHeight(),
						matrix,
						true);
				}
				
				// Posted to the UI thread because ImageSaveTask may show a CropDialog and
				// dismisses this dialog.
				activity.runOnUiThread(new ImageSaveTask(this, bitmap));
			}
		} else {
			dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// screenFrame centers the rounded card and insets it by margin on the left and right.
		LinearLayout screenFrame = new LinearLayout(activity);
		screenFrame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		screenFrame.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		screenFrame.setPadding(margin, 0, margin, 0);

		LinearLayout frame = new LinearLayout(activity);
		frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin/2, Color.parseColor("#eeeeee")));

		LinearLayout.LayoutParams itemParams;

		TextView text = new TextView(activity);
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(margin*2, margin*2, margin*2, margin*1);
		text.setLayoutParams(itemParams);
		text.setPadding(margin, margin, margin, margin);
		text.setBackgroundResource(R.drawable.border_white);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(18);
		text.setText("拍照");
		text.setOnClickListener(new TakePhotoListener(this));
		frame.addView(text);

		text = new TextView(activity);
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(margin*2, 0, margin*2, 0);
		text.setLayoutParams(itemParams);
		text.setPadding(margin, margin, margin, margin);
		text.setBackgroundResource(R.drawable.border_white);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(18);
		text.setText("从手机相册选择");
		text.setOnClickListener(new PickFromAlbumListener(this));
		frame.addView(text);

		text = new TextView(activity);
		itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(margin*2, margin*2, margin*2, margin*2);
		text.setLayoutParams(itemParams);
		text.setPadding(margin, margin, margin, margin);
		text.setBackgroundResource(R.drawable.border_gray);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setText("取消");
		text.setOnClickListener(new CancelListener(this));
		frame.addView(text);

		screenFrame.addView(frame);

		setContentView(screenFrame);

		// The window takes the full screen size read from appMain.channelReader, so the card is
		// centered on the whole screen.
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.width  = appMain.channelReader.screenWidth ;
		layout.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(layout);
		// Touching outside does not close the dialog; only the cancel row or a result handled
		// above closes it.
		this.setCanceledOnTouchOutside(false);
	}
}
