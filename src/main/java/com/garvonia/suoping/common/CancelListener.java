/*
 * Click handler for the picker's cancel row. It only dismisses the dialog and does not notify the
 * load callback.
 */
package com.garvonia.suoping.common;

import android.view.View;

class CancelListener implements View.OnClickListener {
    final PhotoPickDialog dialog;

    CancelListener(PhotoPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
