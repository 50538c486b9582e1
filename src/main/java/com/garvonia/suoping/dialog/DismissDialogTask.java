/*
 * When run, dismisses the dialog held in the owning DownloadProgressCallback's parent field.
 */
package com.garvonia.suoping.dialog;

class DismissDialogTask implements Runnable {
	
	final DownloadProgressCallback owner;

    DismissDialogTask(DownloadProgressCallback owner) {
        this.owner = owner;
    }
	
	@Override
	public void run() {
		owner.parent.dismiss();
	}

}
