/*
 * Hands the gallery chooser's activity result to PhotoPickDialog.handleResult, the same entry
 * point the camera callback uses; the request code tells them apart.
 */
package com.garvonia.suoping.common;

import android.content.Intent;

class GalleryResultCallback implements ActivityResultListener {
    final PhotoPickDialog dialog;

    GalleryResultCallback(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        this.dialog.handleResult(requestCode, resultCode, data);
    }
}
