/*
 * Builds a full-screen intro pager. The constructor scales bar and button heights from the screen
 * height, lists three asset images, and stacks an IntroGallery under a bottom-centred row of
 * Circle indicators, one per image. createPage turns an image index into a view: it decodes the
 * asset into a stretched ImageView and, when asked, layers a bottom bar with a rounded start
 * button wired to IntroPageButtonListener. isSwipeRight and isSwipeLeft compare two touch events
 * against a 70 dp horizontal threshold. imagePaths, indicators and the heights are all filled
 * before the gallery and its selection listener are created.
 */
package com.garvonia.suoping;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.view.Circle;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IntroPage extends FrameLayout
{
	LunchActivity activity;
	AppMain app;
	List indicators;
	int ringTopGap, buttonBarHeight;
	int currentPage, buttonHeight;
	int selectedIndex = -1;
	List imagePaths;

	public IntroPage(LunchActivity activity, AppMain app)
	{
		super(activity);
		this.activity = activity;
		this.app = app;
		// Heights scale from a 1280-pixel design height, and multiplying before dividing keeps
		// integer precision. For example, a 1920-pixel screen gives 1920*50/1280 = 75 for the
		// indicator band, 330 for the button bar and 135 for the button.
		ringTopGap = app.channelReader.screenHeight * 50 / 1280;
		buttonBarHeight = app.channelReader.screenHeight * 220 / 1280;
		buttonHeight = app.channelReader.screenHeight * 90 / 1280;
		// Paths are relative to the app's assets and are opened by createPage; list order is page
		// order, and the list size sets how many indicator dots are made.
		imagePaths = new CopyOnWriteArrayList();
		imagePaths.add("img/intro_1.jpg");
		imagePaths.add("img/intro_2.jpg");
		imagePaths.add("img/intro_3.jpg");
		LinearLayout indicatorBar = new LinearLayout(activity);
		indicatorBar.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
		// Orientation 0 is LinearLayout.HORIZONTAL, so the dots line up in a row.
		indicatorBar.setOrientation(0);
		int indicatorSize = app.dpToPx(4);
		int indicatorSpace = app.dpToPx(2);
		indicators = new CopyOnWriteArrayList();
		// One dot is created per image path, so the indicator count always matches the page count.
		for(int i = 0; i < imagePaths.size(); i++)
		{
			Circle dot = new Circle(activity, indicatorSize, indicatorSize, indicatorSpace);
			indicators.add(dot);
			indicatorBar.addView(dot);
		}

		RelativeLayout indicatorLayer = new RelativeLayout(this.activity);
		indicatorLayer.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
		RelativeLayout indicatorCenter = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams indicatorLayoutParams = new android.widget.RelativeLayout.LayoutParams(-1, ringTopGap);
		// Rule 12 is ALIGN_PARENT_BOTTOM and gravity 17 is CENTER, so the dots sit centred in a
		// full-width band, ringTopGap high, at the bottom edge.
		indicatorLayoutParams.addRule(12);
		indicatorCenter.setLayoutParams(indicatorLayoutParams);
		indicatorCenter.setGravity(17);
		indicatorCenter.addView(indicatorBar);
		indicatorLayer.addView(indicatorCenter);
		IntroGallery gallery = new IntroGallery(this, this.activity);
		// The gallery is added before the indicator layer so that the dots are drawn on top of the
		// pages.
		addView(gallery);
		addView(indicatorLayer);
		((Circle)indicators.get(0)).setColor(selectedIndex);
		currentPage = 0;
		gallery.setOnItemSelectedListener(new IntroPageSelectListener(this));
	}

	/**
	 * index must be a valid position in imagePaths, or get throws. When withButton is false the
	 * bare ImageView is returned; when true it is wrapped in a FrameLayout with the start button
	 * layered above it.
	 */
	View createPage(int index, boolean withButton)
	{
		final String path = (String)imagePaths.get(index);
		ImageView imageView = new ImageView(activity);
		imageView.setLayoutParams(new android.widget.Gallery.LayoutParams(-1, -1));
		imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		InputStream in = null;
		try
		{
			in = activity.getAssets().open(path);
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		}
		catch(IOException ioe)
		{
			// On IOException the error is only logged, and the ImageView is returned without a
			// bitmap. The finally block still closes the stream and ignores any failure to close
			// it.
			DebugLog.log(ioe);
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch(IOException ignored)
				{
				}
			}
		}
		if(!withButton)
			return imageView;
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new android.widget.Gallery.LayoutParams(-1, -1));
		layout.addView(imageView);
		RelativeLayout buttonCell = new RelativeLayout(activity);
		buttonCell.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
		RelativeLayout buttonBar = new RelativeLayout(activity);
		RelativeLayout.LayoutParams buttonLayoutParams = new android.widget.RelativeLayout.LayoutParams(-1, buttonBarHeight);
		// The bar is bottom-aligned, buttonBarHeight tall, and centres the button. The button is
		// buttonHeight high, and its width wraps the text plus 40 dp of padding on each side.
		buttonLayoutParams.addRule(12);
		buttonBar.setGravity(17);
		buttonBar.setLayoutParams(buttonLayoutParams);
		TextView start = new TextView(activity);
		start.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, buttonHeight));
		int hPad = app.dpToPx(40);
		start.setPadding(hPad, 0, hPad, 0);
		start.setGravity(17);
		start.setBackgroundDrawable(CommonUtils.createRoundedDrawable(app.dpToPx(6), -1));
		start.setTextColor(getResources().getColor(R.color.red));
		start.setTextSize(24F);
		start.setGravity(17);
		start.setText("\u7ACB\u5373\u4F53\u9A8C");
		start.setOnClickListener(new IntroPageButtonListener(this));
		buttonBar.addView(start);
		buttonCell.addView(buttonBar);
		layout.addView(buttonCell);
		return layout;
	}

	boolean isSwipeRight(MotionEvent start, MotionEvent end)
	{
		// A swipe counts only past 70 dp. For example, if dpToPx(70) is 210, a drag starting at
		// x=100 must end beyond 310. Moves at or under the threshold return false for both
		// directions.
		return end.getX() > start.getX() + (float)app.dpToPx(70);
	}

	final boolean isSwipeLeft(MotionEvent start, MotionEvent end)
	{
		return start.getX() > end.getX() + (float)app.dpToPx(70);
	}



}
