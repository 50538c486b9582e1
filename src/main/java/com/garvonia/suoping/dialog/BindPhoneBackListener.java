/*
 * Back handler for the bind-phone header bar; going back simply dismisses the page.
 */
package com.garvonia.suoping.dialog;

import com.garvonia.suoping.common.BackListener;

class BindPhoneBackListener implements BackListener {
		final BindPhonePage page;

		BindPhoneBackListener(BindPhonePage page) {
			this.page = page;
		}
		
		@Override
		public void onBack(){
			page.dismiss(); 
		}
	}
