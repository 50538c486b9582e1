/*
 * Callback that SpinnerItemClickListener fires with the index of the clicked row.
 */
package com.garvonia.suoping.view;

public abstract interface OnItemSelectedListener {
    
    public abstract void onItemSelected(int idx);
}
