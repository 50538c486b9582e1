/*
 * Page-load callback for the WebViewDialog's web view. It shows the loading overlay while a page
 * loads. When loading ends it hides the overlay, reveals the header's right image, and rebinds the
 * header's back control to match the current web history.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.account.PageLoadListener;

class WebLoadingCallback implements PageLoadListener {
    final WebViewDialog dialog;

    WebLoadingCallback(WebViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void showLoading() {
        dialog.loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        dialog.loadingContainer.setVisibility(View.GONE);
        // The right image was hidden in initWebView and becomes visible here once a load finishes.
        dialog.header.setRightImageViewVisibility(View.VISIBLE);
        if (dialog.header != null) {
            // Checked on every hideLoading call: with history, back goes to the previous page
            // through GoBackListener; without it, back closes the dialog through
            // ClosePageListener.
            if (dialog.webView.canGoBack()) {
                dialog.header.setBackListener(new GoBackListener(this));
            } else {
                dialog.header.setBackListener(new ClosePageListener(this));
            }
        }
    }
}
