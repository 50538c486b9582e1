/*
 * Click listener attached to each exchange record row; its onClick body is empty, so a click does
 * nothing.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
  final RecordAdapter adapter;

  RecordClickListener(RecordAdapter adapter) {
    this.adapter = adapter;
  } // constructor

  @Override
  public void onClick(View v) {
  } // onClick
}
