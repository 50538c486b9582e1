/*
 * Opens a new FaqDialog over the about page's activity each time the bound view is tapped.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class PrivacyDialogClickListener implements View.OnClickListener {

    final AboutPage page;

    PrivacyDialogClickListener(AboutPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        new FaqDialog(page.activity).show();
    }
}
