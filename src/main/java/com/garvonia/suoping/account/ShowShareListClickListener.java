/*
 * Opens FriendListDialog with the item list captured at construction; this class passes the same
 * list reference on every tap.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.share.FriendListDialog;

import java.util.List;

class ShowShareListClickListener implements View.OnClickListener {
    final GiftDialog outer;
    final List items;

    ShowShareListClickListener(GiftDialog giftDialog, List itemList) {
        outer = giftDialog;
        items = itemList;
    }

    @Override
    public void onClick(View view) {
        new FriendListDialog(outer.activity, items).show();
    }
}
