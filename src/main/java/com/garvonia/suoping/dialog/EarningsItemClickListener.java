/*
 * Click handler attached to each earnings row; onClick does nothing, so tapping a record has no
 * effect.
 */
package com.garvonia.suoping.dialog;

import android.view.View;

class EarningsItemClickListener implements View.OnClickListener {
	
	final EarningsAdapter adapter;

	EarningsItemClickListener(EarningsAdapter adapter) {
		this.adapter = adapter;		
	}

	@Override
	public void onClick(View v) {	
		
	}
}
