/*
 * Opens the age-setting dialog when the age row on the profile reward page is tapped. It hands
 * that dialog the page's shared DoneListener, which the page supplies to rebuild its rows.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.dialog.AgePage;

/**
 * Holds the page only to reach its activity, which the dialog needs as its host.
 */
class AgeClickListener implements View.OnClickListener{
    final ProfileRewardPage page;
    final DoneListener listener;

    AgeClickListener(ProfileRewardPage page,DoneListener listener){
        this.page=page;
        this.listener=listener;
    }
    @Override
    public void onClick(View view){
        new AgePage(page.activity,listener).show();
    }
}
