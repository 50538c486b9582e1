/*
 * Callback that ScaleView calls with itself when a short tap ends.
 */
package com.garvonia.suoping.image;

import android.view.View;

public interface OnImageClickListener {
	
	void onImageClick(View v);
}
