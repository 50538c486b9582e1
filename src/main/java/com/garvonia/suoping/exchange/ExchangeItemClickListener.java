/*
 * Decides what happens when a wallet list entry is tapped. If canHowMany is positive it opens an
 * ExchangeDialog for the item. Otherwise it shows a two-button alert saying the balance is too
 * low. The alert's "later" button is wired to AlertDismissListener and its "earn money" button to
 * EarnMoneyClickListener; both receive this listener and the alert.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garvonia.suoping.R;

class ExchangeItemClickListener implements View.OnClickListener {
    final WalletListAdapter adapter;
    /**
     * Count fixed when the listener is created; only its sign matters here, and zero or negative
     * selects the alert path.
     */
    final int canHowMany;
    final ExchangeItem item;

    ExchangeItemClickListener(WalletListAdapter adapter, int canHowMany, ExchangeItem item) {
        this.adapter = adapter;
        this.canHowMany = canHowMany;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (canHowMany > 0) {
            new ExchangeDialog(adapter.activity, item).show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(adapter.activity).create();
            // show() comes before the window's content is replaced, because AlertDialog installs
            // its own layout when first shown and would otherwise overwrite the custom view.
            dialog.show();
            // Inflated with a null parent, since the view is placed directly as the window's
            // content below.
            View view = adapter.activity.getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);

            TextView messageText = (TextView) view.findViewById(R.id.alert_message);
            TextView rightBtn = (TextView) view.findViewById(R.id.alert_right_btn);
            TextView leftBtn = (TextView) view.findViewById(R.id.alert_left_btn);

            messageText.setTextColor(Color.DKGRAY);
            messageText.setText("您的钱包余额不足，继续奋斗吧");

            rightBtn.setText("稍后");
            rightBtn.setBackgroundResource(R.drawable.button_selector_gray);
            rightBtn.setOnClickListener(new AlertDismissListener(this, dialog));

            leftBtn.setText("去赚钱");
            leftBtn.setOnClickListener(new EarnMoneyClickListener(this, dialog));

            dialog.getWindow().setContentView(view);
            // Touches outside the alert do not close it, so the user must pick one of the two
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
