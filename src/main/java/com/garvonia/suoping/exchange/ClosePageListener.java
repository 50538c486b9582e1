/*
 * Back handler that WebLoadingCallback installs when the web view cannot go back, so a back press
 * closes the web dialog.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class ClosePageListener implements BackListener {
    final WebLoadingCallback parent;

    ClosePageListener(WebLoadingCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBack() {
        parent.dialog.dismiss();
    }
}
