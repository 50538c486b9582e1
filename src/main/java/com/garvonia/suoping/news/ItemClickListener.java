/*
 * Row click handler made for each row in NewsListAdapter.getView; it opens a new NewsDetailDialog
 * for that row's Message, hosted by the adapter's activity.
 */
package com.garvonia.suoping.news;

import android.view.View;

import com.garvonia.suoping.database.Message;

class ItemClickListener implements View.OnClickListener {
    final NewsListAdapter adapter;
    final Message item;

    ItemClickListener(NewsListAdapter adapter, Message item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        (new NewsDetailDialog(this.adapter.activity, this.item)).show();
    }
}
