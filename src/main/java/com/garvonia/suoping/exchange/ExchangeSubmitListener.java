/*
 * Submit handler for the exchange dialog: it checks the typed account and either toasts a prompt
 * or shows a progress dialog and hands the request to the app executor.
 */
package com.garvonia.suoping.exchange;

import android.view.View;

import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.util.CommonUtils;

class ExchangeSubmitListener
    implements android.view.View.OnClickListener
{

	ExchangeSubmitListener(ExchangeDialog exchangedialog)
    {
        dialog = exchangedialog;
    }

	@Override
	public void onClick(View view)
    {
        // An empty field toasts the same type-specific text that createInputView uses as the hint;
        // for other types nothing is shown.
        String s = String.valueOf(dialog.inputField.getText());
        if(s == null || "".equals(s))
        {
            String s1 = null;
            if(dialog.item.type == ExchangeType.Q_BI)
                s1 = "\u8BF7\u8F93\u5165QQ\u53F7\u7801";
            else
            if(dialog.item.type == ExchangeType.HUA_FEI)
                s1 = "\u8BF7\u8F93\u516511\u4F4D\u624B\u673A\u53F7\u7801";
            else
            if(dialog.item.type == ExchangeType.ALIPAY)
                s1 = "\u8BF7\u8F93\u5165\u652F\u4ED8\u5B9D\u8D26\u53F7";
            if(s1 != null)
                ToastUtils.showShort(dialog.activity, s1);
        } else
        if(dialog.item.type == ExchangeType.HUA_FEI && !CommonUtils.isValidPhone(s))
            ToastUtils.showShort(dialog.activity, "\u8BF7\u8F93\u5165\u6B63\u786E\u7684\u624B\u673A\u53F7\u7801!");
        else
        {
            // The progress dialog is kept on the dialog so the result tasks, posted later to the
            // UI thread, can dismiss it.
            dialog.loadingDialog = new ProgressDialog(dialog.activity);
            dialog.loadingDialog.show();
            dialog.appMain.executor.execute(new ExchangeRequestTask(this, s));
        }
    }

	final ExchangeDialog dialog;
}
