/*
 * Click handler with an empty body; earnings rows use it so that a tap on a row has no effect.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final EarningsRecordAdapter owner;
	
	EmptyClickListener(EarningsRecordAdapter owner) {
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		//do nothing
	}
}
