package com.garvonia.suoping.image;

/**
 * Posted to the UI thread only after a bitmap was loaded.
 */
class ImageSetTask implements Runnable {
	final ImageLoadTask task;

	ImageSetTask(ImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The view may be absent; then nothing is shown.
		if (task.imageView != null) {
			task.imageView.setImageBitmap(task.bitmap);
			// A picture of a list opens the preview once it has loaded.
			if (task.urls != null) {
				task.imageView.setOnClickListener(new ImagePreviewClickListener(task));
			}
		}
	}

}
