/*
 * Back handler installed while the web view has history; it steps back one page instead of closing
 * the dialog.
 */
package com.garvonia.suoping.news;

import com.garvonia.suoping.common.BackListener;

class GoBackListener implements BackListener {
    final WebViewCallback callback;

    GoBackListener(WebViewCallback callback) {
        this.callback = callback;
    }

    public void onBack() {
        this.callback.dialog.webView.goBack();
    }
}
