/*
 * Closes the result dialog, then asks the activity to dismiss its top dialog as well.
 */
package com.garvonia.suoping.account;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
    final ResultDialog dialog;

    CloseClickListener(ResultDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v){
        // Both calls are made, so the result dialog and whatever the activity tracks as its top
        // dialog are both closed.
        dialog.dismiss();
        dialog.activity.dismissTopDialog();
    }
}
