/*
 * Back handler that WebViewCallback installs when the web view has no history left; it closes the
 * detail dialog.
 */
package com.garvonia.suoping.news;

import com.garvonia.suoping.common.BackListener;

class CloseListener implements BackListener {
    final WebViewCallback callback;
    CloseListener(WebViewCallback callback) {
        this.callback = callback;
    }

    public void onBack() {
        this.callback.dialog.dismiss();
    }
}
