/*
 * Back handler for the WebViewDialog header that dismisses the whole dialog, whatever page history
 * the web view holds.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class CloseDialogListener implements BackListener {
    final WebViewDialog dialog;

    CloseDialogListener(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
