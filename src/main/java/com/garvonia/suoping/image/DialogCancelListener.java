/*
 * Handles cancelling the upgrade dialog: when the server demands a forced update and
 * finishOnCancel is false, cancelling finishes the whole activity; otherwise the optional callback
 * runs.
 */
package com.garvonia.suoping.image;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

     final UpgradeDialog host;
     final boolean finishOnCancel;
     final Runnable onCancelCallback;

     DialogCancelListener(UpgradeDialog upgradeDialog, boolean finishOnCancel,
                              Runnable onCancelCallback) {
          this.host = upgradeDialog;
          this.finishOnCancel = finishOnCancel;
          this.onCancelCallback = onCancelCallback;
     }

     @Override
     public void onCancel(DialogInterface dialog) {
          // With forceUpdate set but finishOnCancel true, or with no forced update, the callback
          // runs instead, if there is one.
          if (this.host.appMain.serverSync.forceUpdate && !this.finishOnCancel) {
               this.host.activity.finish();
          } else if (this.onCancelCallback != null) {
               this.onCancelCallback.run();
          }
     }
}
