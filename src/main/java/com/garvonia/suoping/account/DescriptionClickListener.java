/*
 * Opens the description dialog when the description row is tapped. It passes the page's shared
 * DoneListener so the page can rebuild its rows.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.dialog.DescPage;

/**
 * The page is kept only for its activity, which hosts the new dialog.
 */
class DescriptionClickListener implements View.OnClickListener{
    final ProfileRewardPage page;
    final DoneListener listener;

    DescriptionClickListener(ProfileRewardPage page,DoneListener listener){
        this.page=page;
        this.listener=listener;
    }
    @Override
    public void onClick(View view){
        new DescPage(page.activity,listener).show();
    }
}
