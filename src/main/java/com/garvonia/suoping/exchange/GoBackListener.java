/*
 * Back handler that WebLoadingCallback installs while the web view has history; a back press steps
 * the page back one entry instead of closing the dialog.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class GoBackListener implements BackListener {
    final WebLoadingCallback parent;

    GoBackListener(WebLoadingCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBack() {
        parent.dialog.webView.goBack();
    }
}
