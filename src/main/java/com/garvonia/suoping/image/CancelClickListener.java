package com.garvonia.suoping.image;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

     final UpgradeDialog host;

     CancelClickListener(UpgradeDialog upgradeDialog) {
          this.host = upgradeDialog;
     }

     /**
      * Cancelling goes through the dialog's cancel listener, which decides between finishing the
      * activity and running onUpgrade.
      */
     @Override
     public void onClick(View v) {
          this.host.cancel();
     }
}
