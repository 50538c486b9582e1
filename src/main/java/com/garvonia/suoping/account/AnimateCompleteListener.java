/*
 * Receives the card grid's animation-end callback and posts ShowRewardPanelRunnable through
 * runOnUiThread, so the reward panel's view changes run on the UI thread.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.view.AnimationEndListener;

class AnimateCompleteListener implements AnimationEndListener {
    @Override
    public void onAnimationEnd() {
        dialog.activity.runOnUiThread(new ShowRewardPanelRunnable(this));
    }

    final FlopDialog dialog;

    AnimateCompleteListener(FlopDialog dialog) {
        this.dialog = dialog;
    }
}
