/*
 * Header back handler set by buildContentView; it closes the detail dialog until WebViewCallback
 * replaces it after a page load.
 */
package com.garvonia.suoping.news;

import com.garvonia.suoping.common.BackListener;

class CloseClickListener implements BackListener {
    final NewsDetailDialog dialog;

    CloseClickListener(NewsDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void onBack() {
        this.dialog.dismiss();
    }
}
