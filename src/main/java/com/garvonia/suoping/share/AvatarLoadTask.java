/*
 * Loads one friend's avatar for FriendShareDialog: buildFriendCell hands it to appMain.executor.
 * Calling ImageLoadTask.run() directly does the load on the executor's own thread.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.view.CircleImageView;

/** 后台加载朋友头像任务 */
class AvatarLoadTask implements Runnable
{
	final FriendShareDialog owner;
	final Person friend;
	final CircleImageView avatarView;
	
	AvatarLoadTask(FriendShareDialog owner, Person friend, CircleImageView avatarView)
	{
		this.owner = owner;
		this.friend = friend;
		this.avatarView = avatarView;
	}
	
	@Override
	public void run()
	{
		new ImageLoadTask(owner.activity, friend.avatar, avatarView).run();
	}
}
