/*
 * Starts ShareActivity for the dialog's item, passing a shareType and the item's id under "mid".
 */
package com.garvonia.suoping.dialog;

import android.content.Intent;
import android.view.View;

import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.share.ShareActivity;

class ShareListener implements View.OnClickListener {

	final ImageActionDialog owner;

	ShareListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, ShareActivity.class);
		// A LockImage sends type 1 with its imageId, and a Message sends type 3 with its
		// messageId; any other item returns without starting anything.
		if (owner.item instanceof LockImage) {
			intent.putExtra("shareType", 1);
			intent.putExtra("mid", ((LockImage) owner.item).imageId);
		} else if (owner.item instanceof Message) {
			intent.putExtra("shareType", 3);
			intent.putExtra("mid", ((Message) owner.item).messageId);
		} else {
			return;
		}
		owner.activity.startActivity(intent);
	}
}
