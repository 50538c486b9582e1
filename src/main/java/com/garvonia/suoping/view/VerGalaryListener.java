package com.garvonia.suoping.view;

import com.garvonia.suoping.callback.ConfirmListener;

class VerGalaryListener implements ConfirmListener {

    final VerGalary gallery;
    
    VerGalaryListener(VerGalary gallery) {
        this.gallery = gallery;
    }
    
    @Override
    public void onConfirm() {
        // confirmed is set before execute() so the action runs as confirmed.
        gallery.app.rewardAction.confirmed = true;
        gallery.app.rewardAction.execute();
    }

    @Override
    public void onCancel() {
        // Cancelling only clears rewardShown; no reward action runs.
        gallery.rewardShown = false;
    }
}
