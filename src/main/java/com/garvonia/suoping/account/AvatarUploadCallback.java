/*
 * Handles the result of the avatar upload. On success it stores the returned path on the user,
 * asks the ad manager to update the user record, and saves locally only if that update reports
 * success. The income reward is granted only the first time an avatar is set.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.callback.ResultListener;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.DebugLog;

class AvatarUploadCallback implements ResultListener{
    final AvatarDownloadCallback parent;

    AvatarUploadCallback(AvatarDownloadCallback parent){
        this.parent = parent;
    }

    @Override
    public void onSuccess(String path){
        // The copy keeps the pre-change values, so updateUser receives both the old and the new
        // state and the empty-avatar check below still sees the old avatar.
        Person oldUser= parent.parent.page.appMain.userInfo.copy();
        parent.parent.page.appMain.userInfo.avatar=path;
        if(parent.parent.page.appMain.adManager.updateUser(oldUser, parent.parent.page.appMain.userInfo)){
            parent.parent.page.appMain.userInfo.saveCurrent();
            // An empty old avatar means this is the first upload; replacing an existing avatar
            // succeeds but adds no income.
            if(oldUser.avatar.equals("")) {//发放奖励
                parent.parent.page.appMain.addIncome(10, IncomeAction.COMPLETE_INFO_AVATAR,"上传头像以完善资料奖励",true,null);
            }
        }
    }
    @Override
    public void onFailure(String reason){
        // Failure is only logged. The row has already been updated by AvatarShowTask.
        DebugLog.log( reason);
    }
}
