/*
 * Opens a FriendTaskDialog for one friend, like FriendCellClickListener, but takes its activity
 * from an InviteListAdapter instead of the share dialog.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.database.Person;

/** 点击显示朋友信息 */
class FriendInfoClickListener implements View.OnClickListener
{
	final InviteListAdapter host;
	final Person friend;
	
	FriendInfoClickListener(InviteListAdapter host, Person friend)
	{
		this.host = host;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v)
	{
		new FriendTaskDialog(host.activity, friend).show();
	}
}
