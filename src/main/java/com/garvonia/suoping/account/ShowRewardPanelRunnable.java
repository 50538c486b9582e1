/*
 * Carries FlopDialog.showRewardPanel onto the UI thread for AnimateCompleteListener once the card
 * animation ends.
 */
package com.garvonia.suoping.account;

class ShowRewardPanelRunnable implements Runnable {
    @Override
    public void run() {
        listener.dialog.showRewardPanel();
    }

    final AnimateCompleteListener listener;

    ShowRewardPanelRunnable(AnimateCompleteListener listener) {
        this.listener = listener;
    }
}
