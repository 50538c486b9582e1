/*
 * Full-screen wallet page that lists offers under a red header showing the balance and a back
 * button. onCreate takes one of two paths. When the offer data is missing or stale, it shows a
 * header with a spinner and runs LoadTask on appMain.executor; that task refreshes the wall off
 * the UI thread, then ShowContentTask swaps in createContentView. Otherwise it applies counters,
 * filters the offers and shows the list at once. Both views build their own header, so the balance
 * is read each time one is built.
 */
package com.garvonia.suoping.offer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.util.CommonUtils;

public class WalletScreen extends BaseDialog {
    public WalletScreen(CommonActivity activity) {
        // android.R.style.Theme is a non-floating theme, so the dialog fills the window instead of
        // floating.
        super(activity, android.R.style.Theme);
    }

    /**
     * Placeholder shown while LoadTask runs: the same header above a white area with an
     * indeterminate spinner using the progress_ring drawable, centred.
     */
    private View createLoadingView() {
        LinearLayout loadingLayout = new LinearLayout(activity);
        loadingLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        loadingLayout.setBackgroundColor(Color.WHITE);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.addView(createHeaderView());

        LinearLayout progressLayout = new LinearLayout(activity);
        progressLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        progressLayout.setBackgroundColor(Color.WHITE);
        progressLayout.setGravity(Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminateDrawable(
                activity.getResources().getDrawable(R.drawable.progress_ring));
        progressLayout.addView(progressBar);
        loadingLayout.addView(progressLayout);

        return loadingLayout;
    }

    /**
     * Package-private and final so ShowContentTask can call it after loading. Each call builds a
     * fresh header and a ListView backed by a new OfferAdapter.
     */
    final View createContentView() {
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(createHeaderView());

        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.parseColor("#d2ecc4"));
        listView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        listView.setBackgroundColor(
                activity.getResources().getColor(R.color.bggray));

        OfferAdapter adapter = new OfferAdapter(activity);
        listView.setAdapter(adapter);

        contentLayout.addView(listView);

        return contentLayout;
    }

    /**
     * Builds the 100dp header in two rows: the back button and title on top, and below them the
     * balance label and amount pushed to the bottom by BOTTOM gravity.
     */
    private View createHeaderView() {
        int padding = appMain.dpToPx(10);
        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, appMain.dpToPx(100)));
        headerLayout.setBackgroundColor(
                activity.getResources().getColor(R.color.header_red));
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout firstLayout = new LinearLayout(activity);
        firstLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        firstLayout.setOrientation(LinearLayout.HORIZONTAL);
        firstLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout backLayout = new LinearLayout(activity);
        backLayout.setPadding(padding, padding, padding, padding);
        ImageView backImage = new ImageView(activity);
        backImage.setLayoutParams(new LinearLayout.LayoutParams(
                padding * 2, padding * 2));
        backImage.setImageResource(R.drawable.back_white);
        backLayout.addView(backImage);
        backLayout.setOnClickListener(new DismissClickListener(this));
        firstLayout.addView(backLayout);

        TextView titleView = new TextView(activity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setText("下载赚钱");
        // The right padding of padding * 4 (40dp) mirrors the back area on the left, which is 10dp
        // + 20dp icon + 10dp = 40dp. That lets CENTER gravity put the title at the middle of the
        // header.
        titleView.setPadding(0, padding, padding * 4, padding);
        titleView.setGravity(Gravity.CENTER);
        firstLayout.addView(titleView);
        headerLayout.addView(firstLayout);

        LinearLayout secondLayout = new LinearLayout(activity);
        secondLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        secondLayout.setPadding(padding, 0, padding, padding);
        secondLayout.setGravity(Gravity.BOTTOM);

        LinearLayout balanceLayout = new LinearLayout(activity);
        balanceLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        balanceLayout.setGravity(Gravity.CENTER_VERTICAL);
        balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView label = new TextView(activity);
        label.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        label.setTextColor(Color.WHITE);
        label.setTextSize(16);
        label.setText("钱包余额");
        label.setPadding(0, 0, padding * 2, 0);
        balanceLayout.addView(label);
        // The balance is read from appMain.appTaskHandler.total when the header is built and
        // formatted by CommonUtils.formatYuan behind a yuan sign. Nothing here updates it later;
        // only a newly built header shows a changed total.
        String balanceString = "￥" + CommonUtils.formatYuan(
                appMain.appTaskHandler.total);
        TextView balanceText = new TextView(activity);
        balanceText.setTextColor(Color.WHITE);
        balanceText.setTextSize(28);
        balanceText.setText(balanceString);
        balanceLayout.addView(balanceText);
        secondLayout.addView(balanceLayout);
        headerLayout.addView(secondLayout);

        return headerLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads when there are no offers, no wall URL, or a wall URL that differs from
        // lastWallUrl. For example, wallUrl "x" with lastWallUrl "y" takes the loading path even
        // when offers are cached.
        if (appMain.availableOffers.isEmpty()
                || appMain.wallUrl.equals("")
                || !appMain.wallUrl.equals(appMain.lastWallUrl)) {
            // The loading view is set before the task is queued, so this call cannot overwrite the
            // content view that ShowContentTask sets later.
            setContentView(createLoadingView());
            appMain.executor.execute(new LoadTask(this));
        } else {
            // Cached path: counters are applied and offers filtered before createContentView
            // builds the list.
            appMain.applyAdCounters();
            appMain.filterOffers();
            setContentView(createContentView());
        }
    }
}
