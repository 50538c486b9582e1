/*
 * After a successful upload, stores the returned text as the user's avatar and asks adManager to
 * update the user from a copy of the old record. The record is saved locally only if that update
 * succeeds. Failures are only logged, and the earlier preview stays visible.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.callback.ResultListener;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.DebugLog;

class AvatarUploadCallback implements ResultListener {
	
	final AvatarPickCallback pickCallback;

	AvatarUploadCallback(AvatarPickCallback pickCallback) {
		this.pickCallback = pickCallback;		
	}

	@Override
	public void onSuccess(String text) {
		// The copy is taken before the change, so both updateUser and the first-avatar reward
		// check see the old avatar.
		Person oldPerson=pickCallback.avatarClick.screen.appMain.userInfo.copy();
		
		pickCallback.avatarClick.screen.appMain.userInfo.avatar=text;
		
		boolean succ=
			pickCallback.avatarClick.screen.appMain.adManager.updateUser(
					oldPerson,pickCallback.avatarClick.screen.appMain.userInfo);			
		
		//如果修改本地账号成功
		if(succ){
			pickCallback.avatarClick.screen.appMain.userInfo.saveCurrent();
			
			//如果本地账号之前头像为空，现在发放头像修改奖励
			if(oldPerson.avatar.equals("")){
				pickCallback.avatarClick.screen.appMain.addIncome(
						10,
						IncomeAction.COMPLETE_INFO_AVATAR, 
						"上传头像以完善资料奖励",
						true,
						null);
			}
		}
	}

	@Override
	public void onFailure(String text) {
		DebugLog.log(text);
	}
	
}
