/*
 * Closes the result dialog and the activity's top dialog, then opens a fresh quiz dialog so
 * another question can be tried.
 */
package com.garvonia.suoping.account;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener{
    final ResultDialog dialog;

    OpenDialogClickListener(ResultDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v){
        dialog.dismiss();
        dialog.activity.dismissTopDialog();
        // The new QuizDialog is created only after both dismissals, so it is not the one closed by
        // dismissTopDialog.
        new QuizDialog(dialog.activity).show();//再次弹出答题红包
    }
}
