package com.garvonia.suoping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of the intro gallery: one page per image path of IntroPage, and only the last page
 * carries the start button.
 */
class PackageReceiver extends BaseAdapter {
	final IntroPage page;

	PackageReceiver(final IntroPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return page.imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return page.createPage(position, position == getCount() - 1);
	}
}
