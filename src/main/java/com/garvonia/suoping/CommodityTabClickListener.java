/*
 * Selects tab index 2 on the exchange screen and gives the shared couponList an adapter over
 * COMMODITY products, replacing whatever adapter another tab listener set.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.ProductType;
import com.garvonia.suoping.exchange.ExchangeListAdapter;

class CommodityTabClickListener implements View.OnClickListener {
    final ExActivity activity;

    CommodityTabClickListener(ExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndicator.setCurrentTab(2);

        activity.couponList.setAdapter(new ExchangeListAdapter(activity, Product.listByType(ProductType.COMMODITY)));
    }
}
