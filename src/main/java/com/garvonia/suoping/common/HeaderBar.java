/*
 * Title bar view built in code: a back button on the left, an optional image button on the right
 * and a single-line title between them. A thin grey underline is added unless the white style is
 * used. Clicks go through BackClickListener and SaveClickListener, which read backListener and
 * saveListener from the bar when clicked, so the listeners can be set after construction. All
 * three constructors set their fields before calling buildLayout, which reads them.
 */
package com.garvonia.suoping.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;

public class HeaderBar extends LinearLayout {
	String title;
	float density;
	/**
	 * 40dp in pixels, e.g. 80 px at density 2; used for the bar height and for the square buttons.
	 */
	int barHeight;
	Bitmap rightImage;
	BackListener backListener;
	SaveListener saveListener;
	boolean hideBackButton;
	boolean whiteStyle = false;

	private ImageView backButton;

	private ImageView rightButton;

	public HeaderBar(Activity activity, String title, boolean hideBackButton) {
		super(activity);
		this.title = title;
		density = activity.getResources().getDisplayMetrics().density;
		barHeight = (int) (40 * density);
		this.hideBackButton = hideBackButton;
		setBackgroundColor(Color.parseColor("#f5f6f7"));
		setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		setOrientation(VERTICAL);
		buildLayout(activity);
	}

	public HeaderBar(Activity activity, String title, boolean hideBackButton, boolean whiteStyle) {
		super(activity);
		this.title = title;
		density = activity.getResources().getDisplayMetrics().density;
		barHeight = (int) (40 * density);
		this.hideBackButton = hideBackButton;
		// Must be set before buildLayout, which picks the back icon, the title colour and whether
		// to add the underline from it.
		this.whiteStyle = whiteStyle;
		if(whiteStyle) {
			setBackgroundColor(Color.TRANSPARENT);
		} else {
			setBackgroundColor(Color.parseColor("#f5f6f7"));
		}
		setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		setOrientation(VERTICAL);
		buildLayout(activity);
	}

	public HeaderBar(Activity activity, String title, boolean hideBackButton, Bitmap rightImage) {
		super(activity);
		this.title = title;
		density = activity.getResources().getDisplayMetrics().density;
		barHeight = (int) (40 * density);
		this.hideBackButton = hideBackButton;
		setBackgroundColor(Color.parseColor("#f5f6f7"));
		setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		setOrientation(VERTICAL);
		this.rightImage = rightImage;
		buildLayout(activity);
	}

	private void buildLayout(Activity activity) {
		RelativeLayout top = new RelativeLayout(activity);
		top.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));

		LinearLayout left = new LinearLayout(activity);
		left.setId(R.id.left);
		// 10dp in pixels; the left container is six times this, e.g. 120 px wide at density 2, and
		// both buttons use it as padding.
		int margin = (int) (10 * density);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(6 * margin, barHeight);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		left.setLayoutParams(lp);
		left.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		backButton = new ImageView(activity);
		backButton.setLayoutParams(new LinearLayout.LayoutParams(barHeight,
				barHeight));
		backButton.setPadding(margin, margin, margin, margin);
		backButton.setOnClickListener(new BackClickListener(this));
		if(whiteStyle) {
			backButton.setImageResource(R.drawable.back_white);
		} else {
			backButton.setImageResource(R.drawable.back);
		}
		
		left.addView(backButton);
		// GONE hides the back button, but the left container keeps its fixed width, so the title
		// stays in the same place.
		if(hideBackButton)backButton.setVisibility(GONE);
		top.addView(left);

		// The right button is added even without an image, so it still reserves barHeight at the
		// right edge and the title's LEFT_OF rule has an anchor. It gets a click handler only when
		// there is an image.
		rightButton = new ImageView(activity);
		rightButton.setId(R.id.right);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(barHeight, barHeight);
		rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightButton.setLayoutParams(rp);
		rightButton.setPadding(margin, margin, margin, margin);
		if(rightImage!= null) {
			rightButton.setImageBitmap(rightImage);
			rightButton.setOnClickListener(new SaveClickListener(this));
		}
		top.addView(rightButton);

		LinearLayout middle = new LinearLayout(activity);
		// The -1 width is narrowed by the RIGHT_OF and LEFT_OF rules to the gap between the two
		// side elements.
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(-1, barHeight);
		mlp.addRule(RelativeLayout.RIGHT_OF, R.id.left);
		mlp.addRule(RelativeLayout.LEFT_OF, R.id.right);
		middle.setLayoutParams(mlp);

		middle.setGravity(Gravity.CENTER);

		TextView tv = new TextView(activity);

		if(whiteStyle) {
			tv.setTextColor(Color.WHITE);
		} else{
			tv.setTextColor(Color.DKGRAY);
		}

		tv.setTextSize(20);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setText(title);

		middle.addView(tv);

		top.addView(middle);

		addView(top);

		if(!whiteStyle) {
			LinearLayout underline = new LinearLayout(activity);
			// A height of (int) density is about 1dp, e.g. 1 px at density 1.5 after truncation.
			underline.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) density));
			underline.setBackgroundColor(Color.LTGRAY);
			addView(underline);
		}


	}

	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	public void setRightImageViewVisibility(int visibility) {
		if(rightButton!= null) {
			rightButton.setVisibility(visibility);
		}
	}
	public void setSaveListener(SaveListener saveListener) {
		this.saveListener = saveListener;
	}
}
