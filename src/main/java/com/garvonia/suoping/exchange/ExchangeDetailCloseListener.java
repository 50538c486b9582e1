/*
 * Back handler for the ExchangeDetailDialog header that dismisses the detail dialog when the
 * header's back control is used.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class ExchangeDetailCloseListener implements BackListener {
    final ExchangeDetailDialog dialog;

    ExchangeDetailCloseListener(ExchangeDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBack() {
        dialog.dismiss();
    }
}
