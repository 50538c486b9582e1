/*
 * Opens a new QuickSettingsDialog on GiftDialog's activity whenever the attached view is tapped, a
 * fresh instance per tap.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.dialog.QuickSettingsDialog;

class ShowPanelClickListener implements View.OnClickListener {
    final GiftDialog outer;

    ShowPanelClickListener(GiftDialog giftDialog) {
        outer = giftDialog;
    }

    @Override
    public void onClick(View view) {
        new QuickSettingsDialog(outer.activity).show();
    }
}
