/*
 * Implements BackListener so that a back event finishes the ShareActivity this callback was built
 * with.
 */
package com.garvonia.suoping.share;

import com.garvonia.suoping.common.BackListener;

class FinishActivityCallback implements BackListener {
    final ShareActivity activity;

    FinishActivityCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
