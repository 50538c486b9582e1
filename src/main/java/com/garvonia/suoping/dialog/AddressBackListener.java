/*
 * Header back handler for the address dialog: pressing back closes the dialog and saves nothing.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class AddressBackListener implements BackListener {
    final AddressDialog dialog;

    AddressBackListener(AddressDialog d) {
        this.dialog = d;
    }

    @Override
    public void onBack() {
        this.dialog.dismiss();
    }
}
