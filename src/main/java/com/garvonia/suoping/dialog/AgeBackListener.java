/*
 * Closes the age dialog when the back action of its header bar fires.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class AgeBackListener implements BackListener {
    final AgePage page;

    AgeBackListener(AgePage page) {
        this.page = page;
    }

    @Override
    public void onBack() {
        page.dismiss();
    }
}
