/*
 * Opens the messages returned by Message.queryFiltered for the host dialog's activity. Exactly one
 * message opens NewsDetailDialog on that message directly. Any other count, zero included, opens
 * the NewsDialog list.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

class ShowFriendChoiceListener implements View.OnClickListener {
    final FriendShareDialog host;

    ShowFriendChoiceListener(FriendShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        List<Message> messages = Message.queryFiltered(host.activity, true);
        // Only a size of 1 has its own case; with 0 or 5 messages the default branch passes the
        // whole list to NewsDialog.
        switch (messages.size()) {
            case 1:
                NewsDetailDialog newsDetailDialog = new NewsDetailDialog(host.activity, messages.get(0));
                newsDetailDialog.show();
                break;
            default:
                NewsDialog newsDialog = new NewsDialog(host.activity, messages);
                newsDialog.show();
                break;

        }
    }
}
