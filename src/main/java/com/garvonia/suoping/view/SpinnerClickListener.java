/*
 * Click handler that opens MySpinner's popup below its selected-text view, then attaches a new
 * adapter so that each opening reflects the current items.
 */
package com.garvonia.suoping.view;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

    final MySpinner spinner;
    
    SpinnerClickListener(MySpinner spinner) {
        this.spinner = spinner;
    }
    
    @Override
    public void onClick(View v) {
        // 显示popup并且设置adapter
        spinner.popupWindow.showAsDropDown(spinner.selectedText);
        spinner.listView.setAdapter(new SpinnerItemAdapter(spinner));
    }
}
