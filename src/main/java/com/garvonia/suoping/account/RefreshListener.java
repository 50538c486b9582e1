/*
 * Rebuilds the profile reward page after an editing dialog finishes. Replacing the whole content
 * view makes each row re-read the user data and pick its claimed or unclaimed state again.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.callback.DoneListener;

class RefreshListener implements DoneListener{
    final ProfileRewardPage page;

    RefreshListener(ProfileRewardPage page){
        this.page=page;
    }
    @Override
    public void onDone(){
        // The old views and their listeners are discarded; any state kept only in views, such as
        // an avatar shown by AvatarShowTask, is rebuilt from userInfo.
        page.setContentView(page.createContentView());
    }
}
