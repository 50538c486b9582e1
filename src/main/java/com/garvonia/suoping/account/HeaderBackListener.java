/*
 * Closes the profile reward page when the header bar's back action fires.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.common.BackListener;

class HeaderBackListener implements BackListener{
    final ProfileRewardPage page;

    HeaderBackListener(ProfileRewardPage page){
        this.page=page;
    }
    @Override
    public void onBack(){
        page.dismiss();
    }
}
