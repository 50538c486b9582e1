/*
 * Click handler for the upgrade dialog's retry button; like the confirm button, it calls
 * startUpgrade.
 */
package com.garvonia.suoping.image;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

     final UpgradeDialog host;

     RetryClickListener(UpgradeDialog upgradeDialog) {
          this.host = upgradeDialog;
     }

     @Override
     public void onClick(View v) {
          this.host.startUpgrade();
     }
}
