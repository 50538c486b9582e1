/*
 * Dismisses the feedback dialog from the input page's header back action; any text not yet sent is
 * dropped.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class FeedbackBackListener implements BackListener {
    final FeedbackDialog dialog;

    FeedbackBackListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack()
    {
        dialog.dismiss();
    }
}
