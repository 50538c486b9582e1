/*
 * Holds the fields and download logic shared by lock-screen images, while subclasses supply
 * persistence through save, setSortTime and setPriority. An image counts as downloaded only when
 * its file length equals size; otherwise downloadIfNeeded queues an ImageDownloadTask on Wi-Fi,
 * and the static downloadCount those tasks raise and lower limits how many are started.
 */
package com.garvonia.suoping.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.NetworkType;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class LockImageBase {
	public File file;
	public String url = "";
	public String title = "";
	public String description = "";
	public int size;
	public long sortTime;
	public String extra = "";
	public long priority;

	public static AtomicInteger downloadCount = new AtomicInteger(0);

	/**
	 * Starts with the current Message, if any, then images from the half-day boundary onward, then
	 * fills up to 20 with earlier downloaded images. Example: a message plus 12 later images gives
	 * 13 entries, so loadBySortTime is asked for 7 more.
	 */
	public static List loadHomeImages(Context context) {
		long todayTime = CommonUtils.halfDayBoundary(System.currentTimeMillis());
		List images = new CopyOnWriteArrayList();
		Message message = Message.getCurrentNews(context, todayTime);
		if (message != null) images.add(message);
		List tmp = LockImage.loadFromSortTime(todayTime);
		int count = Math.min(20 - images.size(), tmp.size());
		for (int i = 0; i < count; ++i) images.add(tmp.get(i));
		if (images.size() < 20) {
			tmp = LockImage.loadBySortTime(context, todayTime, 20 - images.size());
			for (int i = 0; i < tmp.size(); ++i) images.add(tmp.get(i));
		}
		return images;
	}

	abstract public int save();

	abstract public int setSortTime(long time);

	abstract public int setPriority(long priority);

	public boolean isDownloaded() {
		return !url.equals("") && file.exists() && file.length() == size;
	}

	/**
	 * Center-crops to the requested aspect ratio by comparing width*heightRatio with
	 * height*widthRatio. Example: 1920x1080 at 9:16 gives 30720 > 9720, so the width becomes
	 * 9720/16 = 607 and the crop starts at x = (1920-607)/2 = 656. Equal products return the
	 * decoded bitmap uncropped.
	 */
	public Bitmap cropBitmap(int widthRatio, int heightRatio) {
		if (!isDownloaded()) return null;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap == null) return null;
		int bitmapWidth = bitmap.getWidth(), bitmapHeight = bitmap.getHeight();
		int left = bitmapWidth * heightRatio, right = bitmapHeight * widthRatio;
		if (left > right) {
			right /= heightRatio;
			bitmap = Bitmap.createBitmap(bitmap, (bitmapWidth - right) / 2, 0, right, bitmapHeight);
		} else if (left < right) {
			left /= widthRatio;
			bitmap = Bitmap.createBitmap(bitmap, 0, (bitmapHeight - left) / 2, bitmapWidth, left);
		}
		return bitmap;
	}

	public void downloadIfNeeded(Context context) {
		// Nothing starts once more than 5 downloads are counted.
		if (!isDownloaded() && downloadCount.get() <= 5 && !url.equals("")) {
			AppMain appMain = AppMain.getInstance(context);
			//判断网络连接，如果不是WIFI，则不下载
			if (appMain.networkStatus != NetworkType.WIFI) {
				return;
			}
			// A file here has the wrong length, since isDownloaded was false, so it is removed
			// before a fresh download.
			if (file.exists()) {
				file.delete();
			}
			appMain.executor.execute(new ImageDownloadTask(this, appMain));
		}
	}
}
