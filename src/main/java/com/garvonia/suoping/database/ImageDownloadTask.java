/*
 * Fetches one image's bytes over HTTP into its local file on an executor thread, counting itself
 * in the shared downloadCount that downloadIfNeeded checks before queueing more work. The row is
 * written through save only when the file's final length equals the expected size; otherwise the
 * file stays behind and isDownloaded keeps reporting false.
 */
package com.garvonia.suoping.database;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.DebugLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageDownloadTask implements Runnable {
	final LockImageBase image;
	final AppMain appMain;

	ImageDownloadTask(LockImageBase image, AppMain appMain) { 
		this.image = image;
		this.appMain = appMain;
	}

	@Override
	public void run() {
		LockImageBase.downloadCount.getAndIncrement();
		DebugLog.log("lockImage download:(" + LockImageBase.downloadCount + ")");
		HttpClient client = null;
		HttpGet get;
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;

		// Absolute http or https URLs are used as given; anything else, such as "/img/a.jpg", is
		// appended to appMain.cdnHost.
		String url = (image.url.startsWith("http://") || image.url.startsWith("https://")) ? image.url : appMain.cdnHost + image.url;

		try {
			client = new DefaultHttpClient();
			get = new HttpGet(url);
			inputStream = client.execute(get).getEntity().getContent();
			fileOutputStream = new FileOutputStream(image.file);

			byte[] bytes = new byte[4096];
			int c;
			while ((c = inputStream.read(bytes)) != -1) {
				fileOutputStream.write(bytes, 0, c);
			}

			if (image.file.length() == image.size) {
				image.save();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (inputStream != null) inputStream.close();
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			} catch (IOException e) { }
			if (client != null) client.getConnectionManager().shutdown();
		}
		// Decrementing only after cleanup keeps the attempt counted for its whole run, including
		// runs that ended in an exception.
		LockImageBase.downloadCount.getAndDecrement();
	}

}
