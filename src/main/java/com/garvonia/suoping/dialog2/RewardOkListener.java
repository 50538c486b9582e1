/*
 * Confirm handler for RewardDialog: dismisses it, then shows a new GiftDialog on the same
 * activity, chaining the two prompts.
 */
package com.garvonia.suoping.dialog2;

import android.view.View;

class RewardOkListener implements View.OnClickListener {
    final RewardDialog dialog;

    RewardOkListener(RewardDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        (new GiftDialog(dialog.activity)).show();
    }
}
