/*
 * Dismisses GiftDialog, then switches app.tabHost to tab index 1 only when availableOffers is
 * non-empty; otherwise the current tab stays.
 */
package com.garvonia.suoping.dialog2;

import android.view.View;

class GiftTabListener implements View.OnClickListener {
    final GiftDialog dialog;
    GiftTabListener(GiftDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (!dialog.app.availableOffers.isEmpty()) {
            dialog.app.tabHost.setCurrentTab(1);
        }
    }
}
