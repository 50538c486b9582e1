/*
 * Sets the dialog's cropped preview bitmap as the system wallpaper through WallpaperManager, then
 * hides the drop-down.
 */
package com.garvonia.suoping.dialog;

import android.app.WallpaperManager;
import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.DebugLog;

import java.io.IOException;

class SetWallpaperListener implements View.OnClickListener {

	final ImageActionDialog owner;

	SetWallpaperListener(ImageActionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		WallpaperManager mgr = WallpaperManager.getInstance(owner.activity);
		// An IOException is only logged, so no toast appears; the menu is hidden in both cases.
		try {
			mgr.setBitmap(owner.wallpaperBitmap);
			ToastUtils.showLong(owner.activity, "该图片已成功设为壁纸");
		} catch (IOException e) {
			DebugLog.log(e);
		}
		if (owner.menuLayout != null) {
			owner.menuLayout.setVisibility(View.GONE);
		}
	}
}
