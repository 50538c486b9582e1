/*
 * Shows a list of images full screen in a swipeable GalleryView, with a row of Circle dots near
 * the bottom marking the current one. The layout is built in onCreate, which makes one dot per
 * image path; CircleSelectListener then moves the highlight by reading and updating currentIndex
 * and circles, so it depends on onCreate having run. GalleryView uses the swipe tests here to step
 * one image per fling.
 */
package com.garvonia.suoping.offer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.view.Circle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GalleryDialog extends BaseDialog{
	List imagePaths;
	/**
	 * Starting image index from the caller, afterwards the index of the highlighted dot.
	 */
	int currentIndex;
	int circleColor = Color.WHITE;
	List circles;
	public GalleryDialog(CommonActivity context,int themeId,List urls,int cur) {
		super(context, themeId);
		imagePaths = urls;
		currentIndex = cur;
	}
	
	/**
	 * Each image is stretched to fill the gallery, and the bitmap is fetched through
	 * appMain.configLoader at call time.
	 */
	View createImageView(int index,boolean cacheInBackground){
		
		Bitmap bitmap = appMain.configLoader.loadBitmap((String) imagePaths.get(index));
		ImageView img = new ImageView(activity);
		img.setLayoutParams(new Gallery.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageBitmap(bitmap);
		return img;
	}

	boolean isSwipeRight(MotionEvent e1,MotionEvent e2){
		// True when the finger ends more than 70dp right of where it began; with 70dp at 210px, a
		// fling from x=100 to x=400 qualifies since 400 > 310.
		return e2.getX() > e1.getX() + appMain.dpToPx(70); 
	}
	
	final boolean isSwipeLeft(MotionEvent e1,MotionEvent e2){
		return e1.getX() > e2.getX() + appMain.dpToPx(70); 
	}
	
	private View buildLayout(){
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		LinearLayout circleLayout = new LinearLayout(activity);
		circleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		circleLayout.setOrientation(LinearLayout.HORIZONTAL);
		int diam = appMain.dpToPx(4);
		int margin = appMain.dpToPx(2);
		circles = new CopyOnWriteArrayList();
		for(int i=0;i<imagePaths.size();i++){
			Circle circle = new Circle(activity,diam,diam,margin);
			circles.add(circle);
			circleLayout.addView(circle);
		}
		
		RelativeLayout inner = new RelativeLayout(activity);
		inner.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		RelativeLayout circleLayoutContainer = new RelativeLayout(activity);
		// The dots sit centred in an 80dp band pinned to the bottom of the overlay.
		RelativeLayout.LayoutParams circleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, appMain.dpToPx(80));
		circleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		circleLayoutContainer.setLayoutParams(circleParams);
		circleLayoutContainer.setGravity(Gravity.CENTER);
		
		circleLayoutContainer.addView(circleLayout);
		
		inner.addView(circleLayoutContainer);
		
		GalleryView gallery = new GalleryView(this,activity);
				
		// Added after the gallery, the overlay is drawn on top of the images.
		layout.addView(gallery);
		layout.addView(inner);
		
		gallery.setOnItemSelectedListener(new CircleSelectListener(this));
		// Opens on the caller's chosen image, with the dot listener already attached.
		gallery.setSelection(currentIndex);
		
		return layout;
	}

	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setOwnerActivity(activity);
		setContentView(buildLayout());
	}
}
