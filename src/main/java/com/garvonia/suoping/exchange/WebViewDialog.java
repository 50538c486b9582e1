/*
 * Shows a product's link page in a full-screen dialog with a header bar above a web view. The
 * constructor resolves the URL. onCreate calls initWebView, which first builds the layout so that
 * header, webContainer and loadingContainer exist, then creates the web view and wires it to a
 * WebLoadingCallback. That callback toggles the loading overlay and swaps the header's back
 * behaviour between going back in history and closing the dialog.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garvonia.suoping.R;
import com.garvonia.suoping.account.JsReApi;
import com.garvonia.suoping.account.MyWebView;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Product;

public class WebViewDialog extends BaseDialog {
    MyWebView webView;

    LinearLayout webContainer;
    LinearLayout loadingContainer;

    /**
     * Created in buildLayout; its back listener starts as CloseDialogListener and is replaced by
     * WebLoadingCallback after each load.
     */
    HeaderBar header;

    Product product;
    String url;

    public WebViewDialog(CommonActivity activity, Product product) {
        super(activity, android.R.style.Theme);
        this.product = product;
        url = product.linkUrl;
        // links without an http:// or https:// prefix are relative to the app's host
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = appMain.cdnHost + url;
    }

    private void initWebView() {
        // The layout must be set first, because the header and both containers used below are
        // created inside buildLayout.
        setContentView(buildLayout());

        // The right image stays hidden until WebLoadingCallback.hideLoading reveals it.
        header.setRightImageViewVisibility(View.INVISIBLE);

        webView = new MyWebView(activity);
        // only pages of the app's own host get the native bridge
        if (url.startsWith(appMain.cdnHost))
            webView.addJavascriptInterface(new JsReApi(activity), "re");
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        // The overlay starts hidden; showLoading on the callback makes it visible again while a
        // page is loading.
        loadingContainer.setVisibility(View.GONE);
        // The callback is attached before loadUrl, so events from the first load reach it.
        webView.setLoadingCallback(new WebLoadingCallback(this));
        webView.loadUrl(url);
        webContainer.addView(webView);
    }

    /**
     * A FrameLayout stacks the loading overlay over the web container; it is added after the
     * container, so it draws on top while visible.
     */
    private View buildLayout() {
        LinearLayout resultLayout = new LinearLayout(activity);
        resultLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        resultLayout.setBackgroundColor(Color.WHITE);
        resultLayout.setOrientation(LinearLayout.VERTICAL);

        header = new HeaderBar(activity, product.title, false);
        // Until the first page finishes loading, back closes the whole dialog.
        header.setBackListener(new CloseDialogListener(this));
        resultLayout.addView(header);

        FrameLayout contentLayout = new FrameLayout(activity);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        webContainer = new LinearLayout(activity);
        webContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        contentLayout.addView(webContainer);

        loadingContainer = new LinearLayout(activity);
        loadingContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        loadingContainer.setGravity(Gravity.CENTER);

        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress_ring));

        loadingContainer.addView(progressBar);
        contentLayout.addView(loadingContainer);
        resultLayout.addView(contentLayout);
        return resultLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view is created here rather than in the constructor, so no page loads until the
        // dialog is created.
        initWebView();
    }
}
