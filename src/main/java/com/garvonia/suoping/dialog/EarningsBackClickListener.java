package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class EarningsBackClickListener implements BackListener {

    final EarningsActivity owner;
	
	EarningsBackClickListener(EarningsActivity owner) {
		this.owner=owner;
	}
	
	@Override
	public void onBack() {
		owner.dismiss();
	}

}
