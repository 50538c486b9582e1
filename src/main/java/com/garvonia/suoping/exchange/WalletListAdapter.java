/*
 * Builds one row per exchange item, inflating a fresh ex_item view on every call and ignoring
 * convertView, so no row is recycled. Each row starts its icon load on the app's executor, then
 * shows the title, the price and either how many units the current balance covers or the shortfall
 * in red. The click listener receives the computed count along with the item. items must hold
 * ExchangeItem objects, or the cast in getView throws.
 */
package com.garvonia.suoping.exchange;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class WalletListAdapter extends BaseAdapter {
    CommonActivity activity;
    AppMain app;
    List items;

    public WalletListAdapter(CommonActivity activity, List items) {
        super();
        this.activity = activity;
        app = AppMain.getInstance(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View itemView = activity.getLayoutInflater().inflate(R.layout.ex_item, null);
        ImageView icon = (ImageView) itemView.findViewById(R.id.ex_icon);
        TextView name = (TextView) itemView.findViewById(R.id.ex_name);
        TextView price = (TextView) itemView.findViewById(R.id.ex_price);
        TextView howmany = (TextView) itemView.findViewById(R.id.ex_howmany);

        final ExchangeItem item = (ExchangeItem) items.get(index);
        app.executor.execute(new ImageLoadTask(activity, item.iconUrl,
                icon));
        name.setText(item.title);
        price.setText(item.formatPrice());
        // total is divided by 100 before being compared with amount, and both divisions truncate:
        // total 2550 and amount 10 give 25 / 10 = 2 units. amount must not be 0, or the division
        // throws.
        int many = (app.appTaskHandler.total / 100) / item.amount;
        if (many > 0) {
            howmany.setText("可兑换" + many + "份");
        } else {
            // The shortfall is taken in total's own units before formatting: amount 10 and total
            // 750 give 1000 - 750 = 250, shown with a leading minus.
            String neg = "-" + CommonUtils.formatYuan((item.amount * 100) - app.appTaskHandler.total);
            howmany.setText(Html.fromHtml("余额不足，<font color=\"#e53b22\">" + neg + "</font>" + "元"));
        }
        final int canHowMany = many;

        // canHowMany may be 0, so the listener receives the unaffordable case too.
        itemView.setOnClickListener(new ExchangeItemClickListener(this, canHowMany, item));
        return itemView;
    }
}
