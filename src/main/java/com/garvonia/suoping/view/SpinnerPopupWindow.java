/*
 * Dropdown popup for MySpinner. The constructor builds the content immediately and also creates
 * the ListView, storing it in the spinner's listView field. SpinnerClickListener later fills that
 * ListView with an adapter, so this window must be built before the first click.
 */
package com.garvonia.suoping.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garvonia.suoping.R;

class SpinnerPopupWindow extends PopupWindow {
    
    final MySpinner spinner; // 需要使用其中的一些属性
    
    public SpinnerPopupWindow(MySpinner spinner) {
        super(spinner.context);
        
        this.spinner = spinner;
        this.initLayout();
    }

    private void initLayout() {
        LinearLayout outerLayout = new LinearLayout(this.spinner.context);
        outerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        LinearLayout innerLayout = new LinearLayout(this.spinner.context);
        LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left margin is eight padding units and the right margin two. For example,
        // paddingUnit 10 gives margins of 80 and 20 pixels.
        innerLayoutParams.setMargins(this.spinner.paddingUnit * 8, 0, this.spinner.paddingUnit * 2, 0);
        innerLayout.setLayoutParams(innerLayoutParams);
        innerLayout.setBackgroundResource(R.drawable.border_bggray);
                
        this.spinner.listView = new ListView(this.spinner.context);
        this.spinner.listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Divider height is zero because SpinnerItemAdapter adds its own divider views between
        // rows.
        this.spinner.listView.setDividerHeight(0);
        this.spinner.listView.setVerticalScrollBarEnabled(false);
        this.spinner.listView.setCacheColorHint(Color.parseColor("#d2ecc4"));
        
        innerLayout.addView(this.spinner.listView);
        
        outerLayout.addView(innerLayout);
        
        this.setContentView(outerLayout);
        
        // The popup takes the full width, and its height fits the rows.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // Focusable, so the popup takes key and touch focus while it is open.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 让其余区域为透明
    }
}
