/*
 * Handles taps on the avatar row. If the row was built with an avatar already set, it only shows a
 * "claimed" toast. Otherwise it opens a photo picker whose callback uploads and displays the
 * chosen image. The three view fields are kept so the later callbacks can update this same row
 * without searching the layout.
 */
package com.garvonia.suoping.account;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.common.PhotoPickDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

class AvatarClickListener implements View.OnClickListener{
    final ProfileRewardPage page;
    /**
     * Snapshot taken when the row was built and never updated; after a successful pick,
     * AvatarShowTask swaps the row's click listener instead of changing this flag.
     */
    final boolean claimed;
    final RoundCornerImageView avatarView;
    final TextView statusView;
    final RelativeLayout rowLayout;

    AvatarClickListener(ProfileRewardPage page,boolean claimed,RoundCornerImageView avatarView,TextView statusView,RelativeLayout rowLayout){
        this.page = page;
        this.claimed = claimed;
        this.avatarView = avatarView;
        this.statusView = statusView;
        this.rowLayout = rowLayout;
    }
    @Override
    public void onClick(View view){//头像
        if(claimed){//已上传头像
            ToastUtils.showShort(page.activity,"礼包已领取");
        }else {
            // Passes this listener into the callback chain so later steps can reach the page and
            // the row views through its fields.
            new PhotoPickDialog(page.activity, 1.0F,new AvatarDownloadCallback(this)).show();
        }
    }
}
