/*
 * Handles the description dialog's confirm tap. Blank input is rejected with a toast; otherwise
 * the trimmed text goes into the shared profile and SaveDescTask is queued with a copy of the
 * previous profile.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.Person;

class DescConfirmClickListener implements View.OnClickListener {
    final DescPage page;

    DescConfirmClickListener(DescPage descPage) {
        this.page = descPage;
    }

    @Override
    public void onClick(View view) {
        final String str = String.valueOf(this.page.descInput.getText());
        if (str == null || (str != null && str.trim().equals(""))) {
            ToastUtils.showShort(this.page.activity, "内容不能为空！");
            return;
        }
        // Copying before the change keeps the old description, which SaveDescResult checks to
        // decide on the reward.
        Person bak = this.page.appMain.userInfo.copy();
        // Whitespace-only input never reaches here, because it was rejected above.
        this.page.appMain.userInfo.desc = str.trim();
        this.page.appMain.executor.execute(new SaveDescTask(this, bak));
        this.page.dismiss();
        if (this.page.callback != null) {
            this.page.callback.onDone();
        }
    }
}
