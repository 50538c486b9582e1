/*
 * Click handler for the camera row; it launches the capture intent through
 * PhotoPickDialog.takePhoto.
 */
package com.garvonia.suoping.common;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final PhotoPickDialog dialog;

    TakePhotoListener(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.takePhoto();
    }
}
