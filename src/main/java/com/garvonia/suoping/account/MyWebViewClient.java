/*
 * WebViewClient for MyWebView that passes page start and finish to the view's optional
 * PageLoadListener, which shows and hides a loading indicator. On a load error it hides the
 * indicator and shows a long failure toast. It then detaches the web view from its parent, stops
 * it and clears it. Returning false from shouldOverrideUrlLoading keeps every link inside this web
 * view.
 */
package com.garvonia.suoping.account;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class MyWebViewClient extends WebViewClient {
  final MyWebView webView;

  MyWebViewClient(MyWebView wv) {
    webView = wv;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    // The listener is optional, so each callback checks it for null first.
    if (webView.pageLoadListener != null) {
      webView.pageLoadListener.hideLoading();
    }
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap Favicon) {
    super.onPageStarted(view, url, Favicon);
    if (webView.pageLoadListener != null) {
      webView.pageLoadListener.showLoading();
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode,
                              String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    if (webView.pageLoadListener != null) {
      webView.pageLoadListener.hideLoading();
    }
    Toast.makeText(webView.context, "加载失败!", Toast.LENGTH_LONG).show();
    ViewParent parent = webView.getParent();
    // A web view without a parent is skipped; any parent it has is treated as a ViewGroup.
    if (parent != null) {
      ((ViewGroup) parent).removeView(webView);
    }
    webView.stopLoading();
    webView.removeAllViews();
    webView.clearHistory();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // false lets the WebView load the URL itself instead of handing it to another app.
    return false;
  }
}
