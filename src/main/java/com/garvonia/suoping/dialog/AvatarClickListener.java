/*
 * Keeps the avatar row's image, hint and price views so later steps of the pick-and-upload chain
 * can update them. A tap opens a photo picker whose result goes to an AvatarPickCallback built
 * around this listener.
 */
package com.garvonia.suoping.dialog;

import android.view.View;
import android.widget.TextView;

import com.garvonia.suoping.common.PhotoPickDialog;
import com.garvonia.suoping.view.RoundCornerImageView;

class AvatarClickListener implements View.OnClickListener {
	
	final AccountScreen screen;
	
	final RoundCornerImageView avatarView; 
	final TextView hintView;
	final TextView priceView;

	AvatarClickListener(AccountScreen screen, RoundCornerImageView avatarView,
			TextView hintView, TextView priceView) {
		this.screen = screen;
		this.avatarView=avatarView;
		this.hintView=hintView;
		this.priceView=priceView;
	}

	@Override
	public void onClick(View v) {
		
		new PhotoPickDialog(screen.activity,1.0f,
				new AvatarPickCallback(this)).show();		
	}
	
}
