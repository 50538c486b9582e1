/*
 * Handles a tap by opening the messages held in tasks. A single item opens directly in
 * NewsDetailDialog, cast to Message; any other size, zero included, opens NewsDialog over the
 * whole list.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

class TaskListClickListener implements View.OnClickListener {

    final AboutPage page;

    final List tasks;

    TaskListClickListener(AboutPage page, List tasks) {
        this.page = page;
        this.tasks = tasks;
    }

    @Override
    public void onClick(View v) {
        if (tasks.size() == 1) {
            new NewsDetailDialog(page.activity, (Message)tasks.get(0)).show();
        } else {
            new NewsDialog(page.activity, tasks).show();
        }
    }
}
