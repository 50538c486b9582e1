/*
 * Page-load listener for the detail dialog's MyWebView. It shows the spinner while a page loads.
 * When loading ends, it hides the spinner, reveals the share icon and rebinds the header back
 * button.
 */
package com.garvonia.suoping.news;

import android.view.View;

import com.garvonia.suoping.account.PageLoadListener;

class WebViewCallback implements PageLoadListener {
    final NewsDetailDialog dialog;

    WebViewCallback(NewsDetailDialog dialog) {
        this.dialog = dialog;
    }

    public void showLoading() {
        this.dialog.loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        this.dialog.loadingLayout.setVisibility(View.GONE);
        this.dialog.header.setRightImageViewVisibility(View.VISIBLE);
        if(this.dialog.header != null) {
            // The back button is rebound after each load: it steps back through web history while
            // there is any, and otherwise closes the dialog.
            if(this.dialog.webView.canGoBack()) {
                this.dialog.header.setBackListener(new GoBackListener(this));
            } else {
                this.dialog.header.setBackListener(new CloseListener(this));
            }
        }

    }
}
