/*
 * Turns a list of ItemData into white rounded cards, one per entry, building every row's views
 * from scratch in getView. Each card stacks a fixed-height strip that holds a red dot when the
 * item is selected, then the label in gray and the subtitle rendered from HTML. Last comes a
 * full-width button whose text, background color and click handler all come from the item.
 */
package com.garvonia.suoping.account;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RedPointView;

import java.util.List;

public class RecordAdapter extends BaseAdapter {

    AppMain appMain;
    private Context context;
    /**
     * A raw list: it must be non-null for getCount, and every element must be an ItemData, or the
     * cast in getView throws ClassCastException.
     */
    List items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; callers work by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemData item = (ItemData) items.get(position);

        // 5 dp and 15 dp, converted to pixels on each call; all spacing below is a multiple of
        // these two values.
        int margin = appMain.dpToPx(5);
        int lMargin = appMain.dpToPx(15);

        LinearLayout rowLo = new LinearLayout(context);
        rowLo.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        rowLo.setOrientation(LinearLayout.VERTICAL);
        rowLo.setGravity(Gravity.CENTER_HORIZONTAL);
        rowLo.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin, Color.WHITE));

        LinearLayout iconLo = new LinearLayout(context);
        // The strip is 4 × margin (20 dp) tall whether or not a dot is added, so selected and
        // unselected cards keep the same layout.
        iconLo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, margin*4));
        iconLo.setGravity(Gravity.RIGHT);
        iconLo.setPadding(0, margin, margin, margin);
        rowLo.addView(iconLo);

        if (item.selected) {
            RedPointView iconTV = new RedPointView(context, margin);
            iconLo.setGravity(Gravity.RIGHT);
            iconTV.showCount(0);
            iconLo.addView(iconTV);
        }

        TextView tv1 = new TextView(context);
        tv1.setTextColor(Color.GRAY);
        tv1.setTextSize(16);
        tv1.setPadding(0, 0, 0, margin*2);
        tv1.setGravity(Gravity.CENTER);
        tv1.setText(item.label);
        rowLo.addView(tv1);

        TextView tv2 = new TextView(context);
        // item.type is used directly as an ARGB color int for the subtitle text.
        tv2.setTextColor(item.type);
        tv2.setGravity(Gravity.CENTER);
        tv2.setTextSize(20);
        // subtitle is parsed as HTML, so any tags inside it style the text.
        tv2.setText(Html.fromHtml(item.subtitle));
        rowLo.addView(tv2);

        TextView tv3 = new TextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(lMargin, lMargin, lMargin, lMargin);
        tv3.setLayoutParams(tvParams);
        tv3.setPadding(0, lMargin, 0, lMargin);
        // item.order supplies the button's background color.
        tv3.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin, item.order));
        tv3.setGravity(Gravity.CENTER);
        tv3.setTextSize(18);
        tv3.setTextColor(Color.WHITE);
        tv3.setText(item.iconUrl);
        // The action comes from item.listener, so one adapter serves rows with different actions.
        tv3.setOnClickListener(item.listener);
        rowLo.addView(tv3);

        return rowLo;
    }

    public RecordAdapter(Context context, List items) {
        this.context = context;
        this.appMain = AppMain.getInstance(context);
        this.items = items;
    }
}
