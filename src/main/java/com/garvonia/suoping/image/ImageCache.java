package com.garvonia.suoping.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.garvonia.suoping.util.CommonUtils;

/**
 * 先在内存中找bitmap，再到flash去找
 *
 */
public class ImageCache {
	private WeakHashMap bitmapCache;
	private AppMain app;
	private final Object lock = new Object();
	
	public ImageCache(AppMain app) {
		this.app = app;
		bitmapCache = new WeakHashMap();
		clearOldFiles();
	}
	
	private void clearOldFiles() {
		long now = System.currentTimeMillis();
		File cacheDir = app.getImageCacheDir();
		if (cacheDir.isDirectory()) {
			File[] files = cacheDir.listFiles();
			for (File file : files) {
				if (!file.isDirectory() && file.exists() && file.lastModified() + 10 * 86400000 < now) {
					file.delete();
				}
			}
		}
	}
	
	private Bitmap getCachedBitmap(String url) {		
		WeakReference ref;
		Bitmap bitmap = null;
		synchronized (lock) {
			if (bitmapCache.containsKey(url)) {
				ref = (WeakReference) bitmapCache.get(url);
				if (ref == null) {
					bitmapCache.remove(url);
				} else {
					bitmap = (Bitmap) ref.get();
					if (bitmap == null) {
						bitmapCache.remove(url);
					}
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 依次从内存缓存、本地文件和网络加载图片
	 * @param url 图片地址，相对路径会加上CDN地址
	 * @return 加载到的bitmap，失败时为null
	 */
	public Bitmap loadBitmap(String url) {
		if (url == null || "".equals(url)) {
			return null;
		}
		
		if (!url.startsWith("http")) { //相对路径加上CDN地址
			url = app.cdnHost + url;
		}
		
		Bitmap bitmap = null;
		String pathHash = CommonUtils.md5(url);
		
		bitmap = getCachedBitmap(pathHash);
		if (bitmap != null) {
			return bitmap;
		}
		
		File f = new File(app.getImageCacheDir(), pathHash);
		boolean regenerateCache = true;

		if (f.exists()) {
			if (f.lastModified() + 10 * 86400000 < System.currentTimeMillis()) {// 10 days
				regenerateCache = true;
			} else {
				regenerateCache = false;
			}
		} else {
			regenerateCache = false;
		}
		
		if (regenerateCache) {
			f.delete();
		}
		if (f.exists()) {
			bitmap = BitmapFactory.decodeFile(f.getPath());
			if (bitmap == null) {
				f.delete();
			} else {
				synchronized (lock) {
					bitmapCache.put(pathHash, new WeakReference(bitmap));
				}
				return bitmap;
			}
		}
		
		int showWidth = 0;  //url 倒数第三、第二段为宽和高，用来判断图片大小
		int showHeight = 0;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		
		try {
			String[] sub = url.split("\\."); //这里注意点号需要加反斜杠转义
			try {
				if (sub.length > 3) {
					showWidth = Integer.parseInt(sub[sub.length - 3]);
					showHeight = Integer.parseInt(sub[sub.length - 2]);
				}
			} catch (Exception e) {
			}
			if (showWidth > app.channelReader.screenWidth || showHeight > app.channelReader.screenHeight) {
				opts.inSampleSize = 2;
			} else {
				opts.inSampleSize = 1;
			}
		
			DefaultHttpClient httpclient = new DefaultHttpClient();
			try {
				HttpGet httpGet = new HttpGet(url);
				
				HttpResponse resp = httpclient.execute(httpGet);
			
				HttpEntity entity = resp.getEntity();
			
				InputStream is = entity.getContent();
				
				try {
					bitmap = BitmapFactory.decodeStream(is, null, opts);
				} finally {
					is.close();
				}
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
			if (bitmap == null) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			} finally {
				out.close();
			}
			synchronized (lock) {
				bitmapCache.put(pathHash, new WeakReference(bitmap));
			}
		} catch (Exception e) {
		}
		return bitmap;
	}
}
