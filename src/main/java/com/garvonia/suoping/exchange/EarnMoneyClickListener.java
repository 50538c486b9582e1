/*
 * Handles the "earn money" button of the insufficient-balance alert: it dismisses the alert first,
 * then opens a WalletScreen on the adapter's activity, so the alert does not stay open behind the
 * new screen.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.view.View;

import com.garvonia.suoping.offer.WalletScreen;

class EarnMoneyClickListener implements View.OnClickListener {
    final ExchangeItemClickListener parent;
    final AlertDialog dialog;

    EarnMoneyClickListener(ExchangeItemClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new WalletScreen(parent.adapter.activity).show();
    }
}
