/*
 * Toggles the agreement checkbox on the bind-phone page. It swaps the image based on the current
 * agreeChecked value and then inverts the flag that BindClickListener reads.
 */
package com.garvonia.suoping.dialog;

import android.view.View;
import android.widget.ImageView;

import com.garvonia.suoping.R;

class CheckboxToggleListener implements View.OnClickListener {
		
		final BindPhonePage page;
		
		final ImageView checkbox;

		CheckboxToggleListener(BindPhonePage page, ImageView checkbox) {
			this.page = page;
			this.checkbox = checkbox;
		}

		@Override
		public void onClick(View v) {
			if(page.agreeChecked){
				checkbox.setImageResource(R.drawable.checkbox_unselected);
			}else{
				checkbox.setImageResource(R.drawable.checkbox_selected);
			}
			page.agreeChecked = !page.agreeChecked;
		}
	
	}
