/*
 * Opens messages for a PersonalActivity the same way: exactly one message gets its detail dialog,
 * and any other count, zero included, gets the list dialog.
 */
package com.garvonia.suoping;

import android.view.View;

import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

class OpenDetailListClickListenerAlt implements View.OnClickListener {
    final PersonalActivity activity;
    /**
     * Raw list whose first element is cast to Message only when the list has exactly one entry.
     */
    final List list;

    OpenDetailListClickListenerAlt(PersonalActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        if (list.size() == 1) {
            new NewsDetailDialog(activity, (Message) list.get(0)).show();
        } else {
            new NewsDialog(activity, list).show();
        }
    }
}
