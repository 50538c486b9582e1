/*
 * Closes the description dialog when the back action of its header bar fires.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class DescBackListener implements BackListener {
    final DescPage page;

    DescBackListener(DescPage descPage) {
        this.page = descPage;
    }

    @Override
    public void onBack() {
        page.dismiss();
    }
}
