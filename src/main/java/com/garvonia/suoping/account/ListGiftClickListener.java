/*
 * Shows the news gift's content from the gift dialog by querying filtered messages and opening
 * them in a news dialog.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

/**
 * 分享新闻礼包
 *
 */
class ListGiftClickListener implements View.OnClickListener {
	final GiftDialog owner;
	
	ListGiftClickListener(GiftDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		List<Message> list = Message.queryFiltered(owner.activity, true);
		// Exactly one message opens its detail view directly; any other count, zero included,
		// opens the list dialog.
		if (list.size() == 1) {
			Message e = list.get(0);
	        NewsDetailDialog dialog = new NewsDetailDialog(owner.activity, e);
	        dialog.show();
		}
		else
			(new NewsDialog(owner.activity, list)).show();
	}
}
