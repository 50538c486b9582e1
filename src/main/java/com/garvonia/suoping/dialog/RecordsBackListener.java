/*
 * Back handler for the exchange records header; it dismisses the ExchangeRecordsActivity dialog
 * that owns it.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class RecordsBackListener implements BackListener {
  final ExchangeRecordsActivity activity;

  RecordsBackListener(ExchangeRecordsActivity activity) {
    this.activity = activity;
  } // constructor

  @Override
  public void onBack() {
    activity.dismiss();
  } // onBack
}
