/*
 * Click handler for the album row; it starts the gallery chooser through
 * PhotoPickDialog.pickFromGallery.
 */
package com.garvonia.suoping.common;

import android.view.View;

class PickFromAlbumListener implements View.OnClickListener {
    final PhotoPickDialog dialog;

    PickFromAlbumListener(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.pickFromGallery();
    }
}
