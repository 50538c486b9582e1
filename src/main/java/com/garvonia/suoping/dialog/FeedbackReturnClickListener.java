/*
 * Closes the feedback dialog when the response page's return button is tapped; nothing is saved or
 * reset here.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class FeedbackReturnClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    FeedbackReturnClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
