package com.garvonia.suoping;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Background service started by MyApplication. It keeps the process alive with a thread that waits
 * on the service's own queue.
 */
public class MyService extends Service {
	final BlockingQueue queue = new LinkedBlockingQueue();

	@Override
	public void onCreate() {
		super.onCreate();
		new Thread(new QueueConsumerRunnable(this, queue)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
