/*
 * Closes the notice dialog when its single button is tapped and does nothing else.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class NoticeDismissClickListener implements View.OnClickListener {

    final NoticeDialog dialog;

    NoticeDismissClickListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
