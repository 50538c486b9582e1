/*
 * Row click handler that closes the popup, shows the chosen text in the spinner and, if a listener
 * is set, reports the row position to it.
 */
package com.garvonia.suoping.view;

import android.view.View;

class SpinnerItemClickListener implements View.OnClickListener {

    final SpinnerItemAdapter adapter;
    final String text;
    final int position;
    
    SpinnerItemClickListener(SpinnerItemAdapter adapter, String text, int pos) {
        this.adapter = adapter;
        this.text = text;
        this.position = pos;        
    }
    
    @Override
    public void onClick(View v) {
        adapter.spinner.popupWindow.dismiss();
        adapter.spinner.selectedText.setText(text);
        if (adapter.spinner.onItemSelectedListener != null) {
            adapter.spinner.onItemSelectedListener.onItemSelected(position);
        }
    }
}
