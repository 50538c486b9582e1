/*
 * Opens a FriendTaskDialog for one friend on the share dialog's activity; buildFriendCell attaches
 * one to each whole friend cell.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.database.Person;

/** 点击显示某个朋友信息 */
class FriendCellClickListener implements View.OnClickListener
{
	final FriendShareDialog owner;
	final Person friend;
	
	FriendCellClickListener(FriendShareDialog owner, Person friend)
	{
		this.owner = owner;
		this.friend = friend;
	}
	
	@Override
	public void onClick(View v)
	{
		new FriendTaskDialog(owner.activity, friend).show();
	}
}
