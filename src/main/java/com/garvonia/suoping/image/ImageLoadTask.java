/*
 * Loads a bitmap for one URL through the app's shared image cache, then posts ImageSetTask to the
 * UI thread to show it in the ImageView. Only the list constructor keeps urls, which makes
 * ImageSetTask add a preview click listener.
 */
package com.garvonia.suoping.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garvonia.suoping.common.CommonActivity;

import java.util.List;

public class ImageLoadTask implements Runnable {
	CommonActivity activity;
	ImageCache cache;
	String url;
	List urls = null;
	int index;
	ImageView imageView;
	Bitmap bitmap;

	public ImageLoadTask(CommonActivity activity, List urls, int index,
			ImageView imageView) {
		super();
		this.activity = activity;
		this.imageView = imageView;
		this.cache = AppMain.getInstance(activity).configLoader;
		this.urls = urls;
		this.index = index;
		this.url = (String) urls.get(index);
		// URLs not starting with "http" are treated as relative and prefixed with cdnHost.
		if (!this.url.startsWith("http")) {
			this.url = AppMain.getInstance(activity).cdnHost + this.url;
		}

	}
	public ImageLoadTask(CommonActivity activity, String url, ImageView imageView) {
		super();
		this.activity = activity;
		this.url = url;
		if (!url.startsWith("http")) {
			this.url = AppMain.getInstance(activity).cdnHost + url;
		}
		this.imageView = imageView;
		this.cache = AppMain.getInstance(activity).configLoader;
	}

	@Override
	public void run() {
		bitmap = this.cache.loadBitmap(url);
		int retry = 5;
		// Up to five retries follow the first attempt, six loads in all, with no delay between
		// them.
		while (bitmap == null && retry > 0) {
			bitmap = this.cache.loadBitmap(url);
			retry--;
		}
		if (bitmap != null) {
			activity.runOnUiThread(new ImageSetTask(this));
		}
	}

}
