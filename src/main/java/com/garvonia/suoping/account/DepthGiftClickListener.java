/*
 * Opens the depth-setting gift's content from the gift dialog. It fetches messages of type
 * DEPTH_SETTING and shows them, or shows a toast when there are none.
 */
package com.garvonia.suoping.account;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.MessageType;
import com.garvonia.suoping.news.NewsDetailDialog;
import com.garvonia.suoping.news.NewsDialog;

import java.util.List;

/**
 * 查看深度设置礼包
 *
 */
class DepthGiftClickListener implements View.OnClickListener {
	final GiftDialog owner;
	
	DepthGiftClickListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		List<Message> l = Message.listByType(MessageType.DEPTH_SETTING);
		if (!l.isEmpty()){
        	// A single message opens straight in the detail dialog, while two or more go to the
        	// list dialog so the user can pick one.
        	if (l.size() == 1)
        		(new NewsDetailDialog(owner.activity, l.get(0))).show();
        	else
        		(new NewsDialog(owner.activity, l)).show();
        }
        else
        	ToastUtils.showShort(owner.activity, "该礼包暂时空缺,敬请期待!");
	}
}
