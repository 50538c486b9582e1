/*
 * Click handler that builds a new FavoritesActivity with the host dialog's activity and shows it,
 * creating a fresh instance on every click.
 */
package com.garvonia.suoping.share;

import android.view.View;

import com.garvonia.suoping.dialog.FavoritesActivity;

class ShowPromptDialogListener implements View.OnClickListener {
    final FriendShareDialog host;

    ShowPromptDialogListener(FriendShareDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        FavoritesActivity promptDialog = new FavoritesActivity(host.activity);
        promptDialog.show();
    }
}
