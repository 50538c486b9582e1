/*
 * Back handler for the favorites header; it dismisses the FavoritesActivity dialog that owns it.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class FavoritesBackListener implements BackListener {
  final FavoritesActivity activity;

  FavoritesBackListener(FavoritesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBack() {
    activity.dismiss();
  }
}
