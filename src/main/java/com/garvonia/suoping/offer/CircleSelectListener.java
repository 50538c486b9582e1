/*
 * Keeps the GalleryDialog's dots in step with the gallery: each selection clears the dot at
 * currentIndex, fills the chosen one with circleColor, and stores the new index.
 */
package com.garvonia.suoping.offer;

import android.view.View;
import android.widget.AdapterView;

import com.garvonia.suoping.view.Circle;

class CircleSelectListener implements AdapterView.OnItemSelectedListener {
	final GalleryDialog owner;
	CircleSelectListener(GalleryDialog xowner){
		owner = xowner;
	};

	public void onItemSelected(AdapterView adapterView, View view, int i,
			long l) {
		((Circle) owner.circles.get(owner.currentIndex)).unselect();
		((Circle) owner.circles.get(i)).select(owner.circleColor);
		owner.currentIndex = i;
	}

	public void onNothingSelected(AdapterView adapterview) {
		
	}

}
