/*
 * Grid adapter for FavoritesActivity. Each cell is a new ImageView that shows the item's bitmap,
 * cropped to the usable screen size and sized to the activity's itemHeight. Its click listener
 * opens that image's action dialog.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvonia.suoping.database.LockImageBase;

class FavoritesAdapter extends BaseAdapter {
  final FavoritesActivity activity;

  public FavoritesAdapter(FavoritesActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.favorites.size();
  }

  /**
   * No item objects are exposed; the position serves as the id.
   */
  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final LockImageBase item = (LockImageBase)activity.favorites.get(position);
    // Crops to screen width by screen height minus status bar, the same aspect itemHeight is based
    // on; FIT_CENTER then scales the result into the cell.
    Bitmap bitmap =
        item.cropBitmap(activity.appMain.channelReader.screenWidth,
            activity.appMain.channelReader.screenHeight - activity.appMain.channelReader.statusBarHeight);
    // The recycled view argument is not reused, so each call creates a fresh view and bitmap.
    ImageView iv = new ImageView(activity.activity);
    iv.setLayoutParams(new AbsListView.LayoutParams
        (ViewGroup.LayoutParams.MATCH_PARENT, activity.itemHeight));
    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
    iv.setImageBitmap(bitmap);
    iv.setOnClickListener(new FavoriteClickListener(this, item));

    return iv;
  }
}
