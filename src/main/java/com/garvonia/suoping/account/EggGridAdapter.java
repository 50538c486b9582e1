/*
 * Supplies the six egg cells for LuckyEggDialog's grid. Cell size and the egg_1 bitmap are
 * computed once in the constructor. getView builds a fresh ImageView on every call without reusing
 * convertView. Each cell shares that bitmap and gets an EggClickListener bound to its own
 * ImageView, so a tap animates only the tapped egg.
 */
package com.garvonia.suoping.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garvonia.suoping.R;

class EggGridAdapter extends BaseAdapter {

    int cellWidth;
    int cellHeight;
    Bitmap eggBitmap;
    final LuckyEggDialog activity;

    @Override
    public int getCount() {
        return 6;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data; cells are identified only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView eggView = new ImageView(activity.activity);
        eggView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        eggView.setImageBitmap(eggBitmap);
        eggView.setOnClickListener(new EggClickListener(this, eggView));
        return eggView;
    }

    EggGridAdapter(LuckyEggDialog activity) {
        super();
        this.activity = activity;
        // Three cells across, minus five margins of gaps: with screenWidth 1080 and margin 15,
        // (1080 - 75) / 3 = 335 px wide, and 335 * 7 / 8 = 293 px tall after integer division.
        cellWidth = (activity.appMain.channelReader.screenWidth - activity.margin * 5) / 3;
        cellHeight = cellWidth * 7 / 8;
        eggBitmap = BitmapFactory.decodeResource(activity.activity.getResources(), R.drawable.egg_1);
    }
}
