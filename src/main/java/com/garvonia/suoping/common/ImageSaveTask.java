/*
 * Runs on the UI thread with the bitmap that PhotoPickDialog.handleResult has already scaled down.
 * It either passes the bitmap to a CropDialog, or writes it as a JPEG and reports the file path to
 * the dialog's LoadCallback. Every path ends by dismissing the picker dialog.
 */
package com.garvonia.suoping.common;

import android.graphics.Bitmap;

import com.garvonia.suoping.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;

class ImageSaveTask implements Runnable {
	final PhotoPickDialog dialog;
    final Bitmap bitmap;

    ImageSaveTask(PhotoPickDialog dialog, Bitmap bitmap) {
        this.dialog = dialog;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (dialog.cropRatio > 0) {
            new CropDialog(dialog.activity, bitmap, dialog.cropRatio, dialog.imageCallback).show();
        } else {
            File baseDir = dialog.appMain.getImageDir();
            baseDir.mkdirs();
            long now = System.currentTimeMillis();
            // The file is named after the current millisecond time, so each save gets a distinct
            // name unless two saves fall in the same millisecond.
            File imageFile = new File(baseDir, String.valueOf(now) + ".jpg");

            try {
                FileOutputStream os = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                os.flush();
                os.close();
                if (dialog.imageCallback != null) {
                    dialog.imageCallback.onLoaded(imageFile.getAbsolutePath(), bitmap);
                    // the dialog closes once the callback has the image
                    dialog.dismiss();
                    return;
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
            // Reached when writing threw or no callback is set; onReady is then called without any
            // path or bitmap.
            if (dialog.imageCallback != null) {
                dialog.imageCallback.onReady();
            }
        }

        dialog.dismiss();
    }
}
