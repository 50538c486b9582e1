/*
 * Hands the camera app's activity result to PhotoPickDialog.handleResult, which uses the request
 * code to read the captured bitmap.
 */
package com.garvonia.suoping.common;

import android.content.Intent;

class CameraResultCallback implements ActivityResultListener {
    final PhotoPickDialog dialog;

    CameraResultCallback(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        this.dialog.handleResult(requestCode, resultCode, data);
    }
}
