/*
 * Blocks on the queue in an endless loop and logs before and after each take.
 */
package com.garvonia.suoping;

import com.garvonia.suoping.util.DebugLog;

import java.util.concurrent.BlockingQueue;

class QueueConsumerRunnable implements Runnable {
	final BlockingQueue queue;
	final MyService service;

	QueueConsumerRunnable(final MyService service, final BlockingQueue queue) {
		this.service = service;
		this.queue = queue;
	}

	@Override
	public void run() {
		while (true) {
			try {
				DebugLog.log("before take queue");
				queue.take();
				DebugLog.log("after take queue");
			} catch (Exception e) {
				// Any exception, interruption included, is logged and the loop goes on, so run
				// never returns.
				DebugLog.log(e);
			}
		}
	}
}
