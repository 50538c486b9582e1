/*
 * Replaces WebView's JavaScript alert and confirm boxes with dialogs inflated from the app's own
 * layouts on the owning MyWebView's activity. Each handler builds an AlertDialog, shows it, swaps
 * in the custom content, and wires button and cancel listeners that hold the JsResult. The page
 * stays blocked until one of those listeners calls confirm or cancel. The other overrides only
 * adjust the cache quota or defer to the base class.
 */
package com.garvonia.suoping.account;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvonia.suoping.R;

class AlertWebChromeClient extends WebChromeClient {
    final MyWebView webView;

    AlertWebChromeClient(MyWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onReachedMaxAppCacheSize(
            long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the requested size: 5 MB required yields a 10 MB quota, leaving headroom
        // before the next request.
        quotaUpdater.updateQuota(requiredStorage * 2);
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
    	return super.onConsoleMessage(consoleMessage);
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog builder = new AlertDialog.Builder(webView.activity).create();
        // show() must precede the window's setContentView because AlertDialog installs its own
        // layout when first shown, which would otherwise replace the custom content.
        builder.show();
        View contentV2 = webView.activity.getLayoutInflater().inflate(R.layout.alert_single_btn_dlg, null);
        TextView messageTV = (TextView) contentV2.findViewById(R.id.alert_single_message);
        TextView midBtn = (TextView) contentV2.findViewById(R.id.alert_mid_btn);
        messageTV.setTextColor(Color.DKGRAY);
        messageTV.setText(message);
        midBtn.setOnClickListener(new AlertOkListener(this, builder, result));
        builder.getWindow().setContentView(contentV2);
        // Outside touches are ignored, so the JsResult is released only through the button or the
        // back key.
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCancelListener(new AlertOkListener(this, builder, result));
        // Returning true tells WebView that this client handles the alert and will resolve result
        // itself.
        return true;
    }
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        AlertDialog builder = new AlertDialog.Builder(webView.activity).create();
        builder.show();
        View contentV2 = webView.activity.getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);
        TextView messageTV = (TextView) contentV2.findViewById(R.id.alert_message);
        TextView leftBnt = (TextView) contentV2.findViewById(R.id.alert_left_btn);
        TextView rightBnt = (TextView) contentV2.findViewById(R.id.alert_right_btn);
        messageTV.setTextColor(Color.DKGRAY);
        messageTV.setText(message);
        leftBnt.setOnClickListener(new ConfirmYesListener(this, builder, result));
        // The left button confirms and the right button refuses; the cancel listener below maps
        // the back key to refusal as well.
        rightBnt.setOnClickListener(new ConfirmNoListener(this, builder, result));

        builder.getWindow().setContentView(contentV2);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnCancelListener(new ConfirmNoListener(this, builder, result));
        return true;
    }
}
