/*
 * Back action for the exchange dialog's header bar: it dismisses the dialog and does nothing else.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.common.BackListener;

class ExchangeDialogBackListener
    implements BackListener
{

	ExchangeDialogBackListener(ExchangeDialog exchangedialog)
    {
        dialog = exchangedialog;
    }

	@Override
	public void onBack()
    {
        dialog.dismiss();
    }

	final ExchangeDialog dialog;
}
