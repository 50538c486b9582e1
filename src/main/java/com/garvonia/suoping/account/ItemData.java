/*
 * Plain holder for one list item's text, icon URL, click listener, type and order; selected starts
 * false.
 */
package com.garvonia.suoping.account;

import android.view.View;

public class ItemData {
    public String label;
    public String subtitle;
    public int type;
    public String iconUrl;
    public View.OnClickListener listener;
    public boolean selected = false;
    public int order;
}
