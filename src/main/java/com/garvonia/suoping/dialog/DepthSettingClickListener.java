/*
 * Opens the depth-setting messages that the settings dialog queried, choosing the view by how many
 * messages there are.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

class DepthSettingClickListener implements View.OnClickListener {

	final SettingsActivity owner;
	final List depthList;
	
	DepthSettingClickListener(SettingsActivity owner, List depthList) {
		this.owner=owner;
		this.depthList=depthList;
	}
	
	@Override
	public void onClick(View v) {
		// A single message opens straight in its detail dialog, and any other count opens the list
		// dialog. The settings dialog adds this item only when its query returns a non-empty list.
		if(depthList.size()==1) {
			NewsDetailDialog page=new NewsDetailDialog(
					owner.activity, (Message)depthList.get(0));
			page.show();
		} else {
			NewsDialog page=new NewsDialog(owner.activity, depthList);
			page.show();
		}
	}

}
