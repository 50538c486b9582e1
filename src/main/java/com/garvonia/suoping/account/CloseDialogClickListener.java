/*
 * Dismisses the LuckyEggDialog it was built with; buildBackBar attaches it to the back button.
 */
package com.garvonia.suoping.account;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final LuckyEggDialog outer;

    CloseDialogClickListener(LuckyEggDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View view) {
        outer.dismiss();
    }
}
