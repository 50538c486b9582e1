/*
 * Opens a new GiftDialog for the AccountActivity, passing the activity's hasRecords value as it
 * stands at the moment of the click.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.account.GiftDialog;

class OpenWalletDialogClickListener implements View.OnClickListener {
    final AccountActivity activity;

    OpenWalletDialogClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new GiftDialog(activity, activity.hasRecords).show();
    }
}
