/*
 * Runs on the UI thread to put the picked bitmap into the avatar row and mark that row's reward as
 * claimed.
 */
package com.garvonia.suoping.account;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

class AvatarShowTask implements Runnable{
    final AvatarDownloadCallback parent;
    final Bitmap bitmap;

    AvatarShowTask(AvatarDownloadCallback parent,Bitmap bitmap){
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run(){
        // The avatar view was set to GONE when the row was built without an avatar, so it must be
        // made visible before it can show the image.
        parent.parent.avatarView.setVisibility(View.VISIBLE);
        parent.parent.avatarView.setImageBitmap(bitmap);
        parent.parent.statusView.setTextColor(Color.GRAY);
        parent.parent.statusView.setText("已领取");
        // Replaces AvatarClickListener so later taps on this row show the claimed toast instead of
        // reopening the picker.
        parent.parent.rowLayout.setOnClickListener(new ClaimedClickListener(this));
    }
}
