/*
 * Adapter that builds one row per spinner item from MySpinner's items, context and paddingUnit.
 * Each row is a vertical layout holding a text view and, for every row except the last, a divider.
 * A click on a row goes to SpinnerItemClickListener with that row's text and position.
 */
package com.garvonia.suoping.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.util.CommonUtils;

class SpinnerItemAdapter extends BaseAdapter {

    final MySpinner spinner;
    
    SpinnerItemAdapter(MySpinner spinner) {
        this.spinner = spinner;
    }
    
    @Override
    public int getCount() {
        return this.spinner.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Items must be Strings; any other type fails this cast with a ClassCastException.
        String itemString = (String) spinner.items.get(position);
                
        // convertView is never reused, so every call builds a new row.
        LinearLayout v = new LinearLayout(spinner.context);
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        v.setOrientation(LinearLayout.VERTICAL);
        
        TextView text = new TextView(spinner.context);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(spinner.paddingUnit, spinner.paddingUnit / 2, spinner.paddingUnit, spinner.paddingUnit / 2);
        text.setTextSize(16);
        text.setText(itemString);
                
        v.addView(text);
        
        v.setOnClickListener(new SpinnerItemClickListener(this, itemString, position));
        
        // With three items, rows 0 and 1 get a divider and row 2 does not.
        if (position < spinner.items.size() - 1) {
            v.addView(CommonUtils.createDivider(spinner.context));
        }
        
        return v;
    }
}
