/*
 * Selects tab index 1 on the exchange screen and swaps couponList to an ExchangeTypeAdapter, which
 * is built from the activity alone with no product list.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.exchange.ExchangeTypeAdapter;

class ThirdTabClickListener implements View.OnClickListener {
    final ExActivity activity;

    ThirdTabClickListener(ExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndicator.setCurrentTab(1);

        activity.couponList.setAdapter(new ExchangeTypeAdapter(activity));
    }
}
