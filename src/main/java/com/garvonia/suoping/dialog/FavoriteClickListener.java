/*
 * Click handler for one favorites grid cell: it opens an ImageActionDialog for that cell's image
 * on the host activity, reached through the adapter's FavoritesActivity.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.database.LockImageBase;

class FavoriteClickListener implements View.OnClickListener {
  final FavoritesAdapter adapter;
  final LockImageBase item;

  FavoriteClickListener(FavoritesAdapter adapter, LockImageBase item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    ImageActionDialog dlg = new ImageActionDialog(adapter.activity.activity, item);
    dlg.show();
  }
}
