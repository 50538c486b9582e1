/*
 * Full-screen dialog showing the user's collected images in a grid, or an empty notice when there
 * are none. loadFavorites fills the shared favorites list from collected messages and then from
 * stored lock images. It runs once in the constructor and again on each onShown, and each onShown
 * then rebuilds the content so the grid matches current data. FavoritesAdapter reads favorites and
 * itemHeight to draw each cell.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.EmptyInfoLayout;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.database.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FavoritesActivity extends BaseDialog {

  /**
   * Grid column count; the itemHeight formula also uses it, so changing it resizes the cells too.
   */
  int columns = 3;
  List favorites;
  /**
   * Cell height in pixels, computed in onCreate and read by FavoritesAdapter for each cell's
   * layout params.
   */
  int itemHeight;

  public FavoritesActivity(CommonActivity activity) {
    super(activity, android.R.style.Theme);
    loadFavorites();
  }

  private View buildContent() {
    LinearLayout layout = new LinearLayout(activity);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(Color.WHITE);

    HeaderBar header = new HeaderBar(activity, "我的收藏", false);
    header.setBackListener(new FavoritesBackListener(this));
    layout.addView(header);

    if (favorites.isEmpty()) {
      layout.addView(new EmptyInfoLayout(activity, "您暂时还没有收藏图片"));
    } else {
      LinearLayout wrapper = new LinearLayout(activity);
      wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      wrapper.setPadding(margin, margin, margin, margin);
      GridView gv = new GridView(activity);
      gv.setLayoutParams(
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      gv.setNumColumns(columns);
      gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      gv.setHorizontalSpacing(margin);
      gv.setVerticalSpacing(margin);
      gv.setSelected(false);
      gv.setSelector(new ColorDrawable(Color.WHITE));
      FavoritesAdapter adapter = new FavoritesAdapter(this);
      gv.setAdapter(adapter);
      wrapper.addView(gv);
      layout.addView(wrapper);
    } // if

    return layout;
  }

  /**
   * Reuses the existing list when there is one, so the adapter keeps reading the same object.
   * Messages go in before lock images, and the grid shows them in that order.
   */
  private void loadFavorites() {
    if (favorites == null) {
      favorites = new CopyOnWriteArrayList();
    } else {
      favorites.clear();
    }
    List<LockImageBase> items = Message.getCollectedNews(activity);
    for (LockImageBase item : items) {
      favorites.add(item);
    }
    items = LockImage.loadAll(activity);
    for (LockImageBase item : items) {
      favorites.add(item);
    }
  }

  /**
   * Reloads and rebuilds on every show, so favorites added or removed elsewhere appear.
   */
  @Override
  public void onShown() {
    super.onShown();
    loadFavorites();
    setContentView(buildContent());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(buildContent());
    // Cell width is the screen width minus columns+1 margins, split over the columns; multiplying
    // by usable height over width gives the screen's aspect. Example: width 720, margin 20, height
    // 1280, status bar 40 gives (720-80)/3 = 213, times 1240 = 264120, then divided by 720 = 366.
    // Dividing last keeps the ratio from truncating to zero.
    itemHeight =
        (appMain.channelReader.screenWidth - (columns + 1) * margin) / columns *
            (appMain.channelReader.screenHeight - appMain.channelReader.statusBarHeight) / appMain.channelReader.screenWidth;
  }
}
