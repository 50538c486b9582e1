/*
 * When BindPhonePage reports completion, rebuilds GiftDialog's content through buildContent and
 * sets it as the dialog's view, so the dialog shows fresh content.
 */
package com.garvonia.suoping.account;

import com.garvonia.suoping.callback.DoneListener;

class ContentReadyCallback implements DoneListener {
    final ShowContentLoadClickListener outer;

    ContentReadyCallback(ShowContentLoadClickListener listener) {
        outer = listener;
    }

    @Override
    public void onDone() {
        outer.outer.setContentView(outer.outer.buildContent());
    }
}
