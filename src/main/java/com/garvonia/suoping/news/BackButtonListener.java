/*
 * Dismisses the given NewsDialog when the back action of its header bar fires.
 */
package com.garvonia.suoping.news;

import com.garvonia.suoping.common.BackListener;

class BackButtonListener implements BackListener{

	final NewsDialog dialog;
	
	BackButtonListener(NewsDialog d){
		dialog = d;
	}
	
	@Override
	public void onBack(){
		dialog.dismiss();
	}
}
