/*
 * Writes the current time as 24-hour HH:mm and the date as month, day and weekday into the
 * LockActivity's text views, and skips the update while either view is null.
 */
package com.garvonia.suoping;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ClockTextUpdater implements Runnable {
	final LockActivity activity;

	ClockTextUpdater(final LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.timeText != null && activity.dateText != null) {
			final Calendar calendar = Calendar.getInstance();
			final Date date = calendar.getTime();

			activity.timeText.setText(new SimpleDateFormat("HH:mm").format(date));
			activity.dateText.setText(new SimpleDateFormat("MM月dd日  EEEE").format(date));
		}
	}
}
