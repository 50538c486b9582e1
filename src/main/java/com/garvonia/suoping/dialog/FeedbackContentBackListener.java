/*
 * Dismisses the feedback dialog from the header bar on the response page, which is shown after a
 * submit.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class FeedbackContentBackListener implements BackListener {
    final FeedbackDialog dialog;

    FeedbackContentBackListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
