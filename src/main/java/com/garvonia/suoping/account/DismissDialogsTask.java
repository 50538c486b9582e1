/*
 * Last UI-thread step of SmashEggTask, posted on success, mismatch and null result alike:
 * dismisses the progress dialog if one exists, then the CongratsDialog.
 */
package com.garvonia.suoping.account;

class DismissDialogsTask implements Runnable {
	final SmashEggTask smashTask;
	DismissDialogsTask(SmashEggTask task) {
		this.smashTask = task;
	}

	@Override
	public void run() {
		if (smashTask.claimListener.congratsDialog.loadingDialog != null) {
			smashTask.claimListener.congratsDialog.loadingDialog.dismiss();
		}
		smashTask.claimListener.congratsDialog.dismiss();
	}
}
