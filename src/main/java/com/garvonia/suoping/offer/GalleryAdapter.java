package com.garvonia.suoping.offer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One full-size image per entry of the owner's imagePaths, built by the owner itself.
 */
class GalleryAdapter extends BaseAdapter {
	final GalleryDialog owner;

	GalleryAdapter(GalleryDialog xowner) {
		super();
		owner = xowner;
	}

	@Override
	public int getCount() {
		return owner.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return owner.createImageView(position, false);
	}
}
