package com.garvonia.suoping.view;

import com.garvonia.suoping.callback.ConfirmListener;

class VerGalaryListener implements ConfirmListener {

    final VerGalary gallery;
    
    VerGalaryListener(VerGalary gallery) {
        this.gallery = gallery;
    }
    
    @Override
    public void onConfirm() {
        // The flag is saved so the first-turn gift is not offered again after a restart.
        gallery.app.cacheManager.hasTurnPage = true;
        gallery.app.cacheManager.save();
    }

    @Override
    public void onCancel() {
        // Cancelling only clears giftRequested, so a later turn may ask again; no flag is saved.
        gallery.giftRequested = false;
    }
}
