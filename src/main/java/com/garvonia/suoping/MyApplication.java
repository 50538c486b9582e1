/*
 * Does process-wide setup. onCreate builds AppMain, opens the database with a key obtained from
 * AppMain, starts the background service, and starts a single background data load.
 * sendLoadBroadcast sends the LOAD_DATA broadcast that LunchActivity's receiver listens for,
 * carrying the SUCCESS and MSG extras.
 */
package com.garvonia.suoping;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.garvonia.suoping.database.DbManager;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApplication extends Application {
	AppMain appMain;
	/**
	 * Set once loading has begun, so that startLoading starts at most one loader thread.
	 */
	AtomicBoolean initStarted = new AtomicBoolean(false);
	AtomicBoolean dataLoaded = new AtomicBoolean(false);
	DbManager dbManager;
	String dbKey;
	
	final void sendLoadBroadcast(boolean success, String errorMsg) {
		Intent intent = new Intent();
		intent.setAction(this.getPackageName()+".LOAD_DATA");
		intent.putExtra("SUCCESS", success);
		intent.putExtra("MSG", errorMsg);
		this.sendBroadcast(intent);
	}
	
	private void startBackgroundService() {
		Intent i = new Intent(this, MyService.class);
		startService(i);		
	}
	
	/**
	 * Only the first call starts a thread; any later call returns at once.
	 */
	public void startLoading() {
		if (initStarted.get()) return;
		initStarted.set(true);
		
		Thread t = new Thread(new LoadDataRunnable(this));
		t.start();
	}
	
	/**
	 * Copies the database file to external storage through rc4Crypt with the database key, 1024
	 * bytes at a time. Any failure is ignored, and the finally block closes both streams. It is
	 * called only when DebugLog.enabled is set.
	 */
	void exportDatabase() {
		File dbFile = DbManager.share().databaseFile;
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			 myInput = new FileInputStream(dbFile);
			 
			 String outFileName = "/mnt/sdcard/WishDB";
			 myOutput = new FileOutputStream(outFileName);
			 int length;
			 
			 byte[] k = dbKey.getBytes();
			 byte[] buffer = new byte[1024];;
			 while ((length = (myInput.read(buffer)))!=-1) {
				 // Writes only length bytes, so a final short read does not also write the stale
				 // tail of the buffer.
				 myOutput.write(CommonUtils.rc4Crypt(buffer, k), 0, length);    
			 }
			 
			 myInput.close();
			 myOutput.flush();
			 myOutput.close();
		} catch (Exception e) {
		} finally {
			try { if (myInput != null) myInput.close(); } catch (Exception e) {}
			try { if (myOutput != null) myOutput.close(); } catch (Exception e) {}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Context appCtx = getApplicationContext();
		
		// init
		appMain = new AppMain(appCtx);
		dbKey = appMain.getOrCreateDbKey();
		dbManager = new DbManager(appCtx);
		// A nonzero result means the database failed to open. It is only logged, and startup
		// continues.
		if (dbManager.getWritableDatabase(appCtx, dbKey) != 0) 
			DebugLog.logText("fail to open database.");
		
		if (DebugLog.enabled)
			exportDatabase();
		
        startBackgroundService();
		
        // start load data
		startLoading();
	}
}
