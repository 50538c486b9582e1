/*
 * Validates the address form on confirm and starts the background save. Each blank field falls
 * back to the current profile value, which is also shown as that field's hint. The merged values
 * are checked in this order: name, phone, phone format, address. The first failure shows one
 * toast. On success the profile is snapshotted and updated in place, a progress dialog opens, and
 * AddressSaveTask runs on the app executor with the snapshot.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.CommonUtils;

class AddressConfirmListener implements View.OnClickListener {
    final AddressDialog dialog;

    AddressConfirmListener(AddressDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a save is running; AddressSaveTask sets and clears this flag.
        if(!this.dialog.saving) {
            String name = String.valueOf(this.dialog.nameEdit.getText()).trim();
            if(name.equals(""))
                name = this.dialog.appMain.userInfo.recUsername;
            String phone = String.valueOf(this.dialog.phoneEdit.getText()).trim();
            if(phone.equals(""))
                phone = this.dialog.appMain.userInfo.recMobile;
            String zip = String.valueOf(this.dialog.zipEdit.getText()).trim();
            if(zip.equals(""))
                zip = this.dialog.appMain.userInfo.postcode;
            String address = String.valueOf(this.dialog.addressEdit.getText()).trim();
            if(address.equals(""))
                address = this.dialog.appMain.userInfo.address;

            if (name.equals("")) {
                ToastUtils.showShort(this.dialog.activity, "收货人姓名不能为空！");
            } else if(phone.equals("")) {
                ToastUtils.showShort(this.dialog.activity, "手机号码不能为空！");
            } else if(!CommonUtils.isValidPhone(phone)) {
                ToastUtils.showShort(this.dialog.activity, "不是有效的手机号码！");
            } else if(address.equals("")) {
                ToastUtils.showShort(this.dialog.activity, "地址不能为空！");
            }
            else {
            	// The pre-edit copy goes to the save task so updateUser receives both the old and
            	// the edited profile.
            	Person user = this.dialog.appMain.userInfo.copy();
            	this.dialog.appMain.userInfo.recUsername = name;
            	this.dialog.appMain.userInfo.recMobile = phone;

            	// The postcode is never checked, so a blank field with no stored postcode is saved
            	// as empty.
            	this.dialog.appMain.userInfo.postcode = zip;
            	this.dialog.appMain.userInfo.address = address;

                this.dialog.loadingDialog = new ProgressDialog(this.dialog.activity);
                this.dialog.loadingDialog.show();
                this.dialog.appMain.executor.execute(new AddressSaveTask(this, user));
            }
        }
    }
}
