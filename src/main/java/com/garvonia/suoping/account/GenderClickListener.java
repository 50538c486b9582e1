/*
 * Opens the gender-selection dialog for the gender row. It passes along the page's shared
 * DoneListener, which the page supplies to rebuild its rows.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.dialog.GenderPage;

/**
 * Used only while the gender reward is unclaimed, because createRewardRow attaches it only when a
 * bonus is shown.
 */
class GenderClickListener implements View.OnClickListener{
    final ProfileRewardPage page;
    final DoneListener listener;

    GenderClickListener(ProfileRewardPage page,DoneListener listener){
        this.page=page;
        this.listener=listener;
    }
    @Override
    public void onClick(View view){
        new GenderPage(page.activity,listener).show();
    }
}
