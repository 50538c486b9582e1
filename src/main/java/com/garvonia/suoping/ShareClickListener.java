/*
 * On click, opens ShareActivity when no other people are stored, and otherwise a FriendShareDialog
 * listing them. It then queues a background refresh on the app executor, at most once per minute.
 */
package com.garvonia.suoping;

import android.content.Intent;
import android.view.View;

import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.share.FriendShareDialog;
import com.garvonia.suoping.share.ShareActivity;

import java.util.List;

class ShareClickListener implements View.OnClickListener {
	final AccountActivity activity;

	ShareClickListener(final AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final List<Person> otherPeople = Person.listOthers();

		if (otherPeople.isEmpty()) {
			Intent intent = new Intent(activity, ShareActivity.class);

			activity.startActivity(intent);
		} else {
			new FriendShareDialog(activity, otherPeople).show();
		}

		// Refresh only when more than 60000 ms have passed; for example, a last refresh at 100000
		// and a click at 150000 give 50000, so nothing is queued.
		final long currentTime = System.currentTimeMillis();

		// 最小刷新间隔为1分钟
		if ((currentTime - activity.appMain.lastRefreshTime) > 60000L) {
			// The timestamp is set before the task is queued, so repeated clicks within the minute
			// queue no further refreshes.
			activity.appMain.lastRefreshTime = currentTime;
			activity.appMain.executor.execute(new RefreshOrdersRunnable(this));
		}
	}
}
