/*
 * Selects tab index 0 on the exchange screen and shows plain coupons and coupons with codes
 * together in couponList through one adapter.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.ProductType;
import com.garvonia.suoping.exchange.ExchangeListAdapter;

import java.util.List;

class CouponTabClickListener implements View.OnClickListener {
    final ExActivity activity;

    CouponTabClickListener(ExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.tabIndicator.setCurrentTab(0);

        final List productList = Product.listByType(ProductType.COUPON);
        // Code coupons are appended after the plain ones, so plain coupons are listed first; this
        // changes the list returned by the first listByType call.
        productList.addAll(Product.listByType(ProductType.COUPON_WITH_CODE));

        activity.couponList.setAdapter(new ExchangeListAdapter(activity, productList));
    }
}
