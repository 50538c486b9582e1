/*
 * Click handler for the upgrade dialog's confirm button; any click starts the upgrade through
 * UpgradeDialog.startUpgrade.
 */
package com.garvonia.suoping.image;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

     final UpgradeDialog host;

     ConfirmClickListener(UpgradeDialog upgradeDialog) {
          this.host = upgradeDialog;
     }

     @Override
     public void onClick(View v) {
          this.host.startUpgrade();
     }
}
