package com.garvonia.suoping.image;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

import com.garvonia.suoping.offer.AppItem;

public class FileDownloader implements Runnable {

	private boolean cancelled = false;
	Context context;
	AppMain app;
	File file;
	AppItem task;
	int totalBytes;
	int resumePos;
	int downloadedBytes;
	boolean resumable = false;

	public void cancel() {
		cancelled = true;
		task.notifyStop();
	}
	
	FileDownloader(Context c, AppMain app, AppItem task, File file) {
		context = c;
		this.app = app;
		this.task = task;
		this.file = file;
		
		if (!canResume()) {
			totalBytes = task.size;
			resumePos = 0;
			downloadedBytes = 0;
			if (file.exists()) {
				file.delete();
				try {
					app.removeDownloadInfo(file.getPath());
				} catch (Exception e) {
				}
			}
		}
	}
	
	private boolean canResume() {
		if (!file.exists()) {
			return false;
		}
		boolean canResume = false;
		try {
			JSONObject registryJson = app.loadDownloadInfo();
			JSONArray downloadInfoArray = registryJson.optJSONArray("download_info");
			if (downloadInfoArray != null) {
				for (int i = 0; i < downloadInfoArray.length(); i++) {
					JSONObject downloadInfoJson = downloadInfoArray.optJSONObject(i);
					if (downloadInfoJson != null && downloadInfoJson.optString("file_name").equals(file.getPath())
							&& downloadInfoJson.optString("url").equals(task.appPath)) {
						totalBytes = downloadInfoJson.optInt("total_bytes");
						resumePos = downloadInfoJson.optInt("last_end_pos");
						downloadedBytes = resumePos;
						if (resumePos < totalBytes && totalBytes == task.size && resumePos == file.length()) {
							canResume = true;
						}
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return canResume;
	}
	
	@Override
	public void run() {
		if (cancelled) {
			return;
		}
		int lastPercent = (int) (downloadedBytes * 1.0f / totalBytes * 100);
		task.setProgress(lastPercent);
		InputStream ins = null;
		FileOutputStream fos = null;
		try {
			String url = task.appPath;
			if (!url.startsWith("http")) {
				url = app.cdnHost + url;
			}
			HttpGet get = new HttpGet(url);
			get.addHeader(new BasicHeader("Range", "bytes=" + String.valueOf(downloadedBytes) + "-"));
			HttpResponse response = null;
			try {
				response = new DefaultHttpClient().execute(get);
			} catch (Exception e) {
				response = new DefaultHttpClient().execute(new HttpGet(url));
			}
			if (response.getHeaders("Content-Range").length > 0) {
				resumable = true;
			}
			Header lenHeaders[] = response.getHeaders("Content-Length");
			for (Header lenHeader : lenHeaders) {
				String len = lenHeader.getValue();
				if (downloadedBytes > 0 && downloadedBytes + Integer.parseInt(len) != totalBytes) {
					resumable = false;
					downloadedBytes = 0;
					file.delete();
					try {
						app.removeDownloadInfo(file.getPath());
					} catch (Exception e) {
					}
					break;
				}
			}
			HttpEntity he = response.getEntity();
			if (cancelled) {
				return;
			}
			ins = he.getContent();
			if (file.getPath().contains("/download/")) {
				if (resumable) {
					fos = new FileOutputStream(file, true);
				} else {
					fos = new FileOutputStream(file);
				}
			} else if (resumable) {
				fos = context.openFileOutput(file.getName(), Context.MODE_APPEND | Context.MODE_WORLD_READABLE);
			} else {
				fos = context.openFileOutput(file.getName(), Context.MODE_WORLD_READABLE);
			}
			byte[] buf = new byte[4096];
			while (!cancelled) {
				int n = ins.read(buf);
				if (n == -1) {
					break;
				}
				fos.write(buf, 0, n);
				
				downloadedBytes += n;
				int percent = (int) (downloadedBytes * 1.0f / totalBytes * 100);
				if (percent != lastPercent && !cancelled) {
					lastPercent = percent;
					task.setProgress(lastPercent);
				}
			}
			if (cancelled && resumable && downloadedBytes > totalBytes / 100 && downloadedBytes < totalBytes - 1) { //这里有个问题，文件只下了几个字节，取消下载，再下载时，不能断点续传
				try {
					app.recordDownload(file.getPath(), task.appPath, totalBytes, downloadedBytes);
				} catch (Exception e) {
				}
			}
			ins.close();
            fos.flush();
            fos.close();
		} catch (IOException e) {
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
		if (!file.exists() || cancelled) {
			if (cancelled && !resumable) {
				file.delete();
			}
			if (task.dataSource == this) {
				task.notifyStop();
			}
		} else if (file.length() == task.size) {
			app.onDownloadComplete(file, task);
			task.notifyStart();
			if (task.appInfo.autoInstall > 0) {
				app.installApk(file, task);
			}
		} else if (cancelled) {
			if (!resumable) {
				file.delete();
			}
		} else if (task.dataSource == this) {
			task.notifyStop();
		}
		if (task.dataSource == this) {
			task.dataSource = null;
		}
	}
}
