/*
 * Back handler that dismisses its owning AboutPage when the back action fires.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class DialogDismissListener implements BackListener {
  final AboutPage owner;

  DialogDismissListener(AboutPage owner) {
    this.owner = owner;
  }

  @Override
  public void onBack() {
    owner.dismiss();
  }
}
