/*
 * Closes the gender dialog when the back action of its header bar is invoked.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class GenderBackListener implements BackListener {
    final GenderPage page;

    GenderBackListener(GenderPage genderPage) {
        this.page = genderPage;
    }

    @Override
    public void onBack() {
        page.dismiss();
    }
}
