/*
 * Full-screen intro gallery with no gaps and fully opaque side items, whose fling moves one page
 * at a time. The intro page judges the swipe direction, and the gallery turns it into a left or
 * right D-pad key press.
 */
package com.garvonia.suoping;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

class IntroGallery extends Gallery
{

	public IntroGallery(IntroPage intropage, Context context)
    {
        super(context);
        page = intropage;
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        setAdapter(new PackageReceiver(intropage));
        setSpacing(0);
        setUnselectedAlpha(1.0F);
    }

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Swipe right maps to KEYCODE_DPAD_LEFT (21) and swipe left to KEYCODE_DPAD_RIGHT (22);
        // returning true without calling super keeps the gallery's own momentum scroll from
        // running.
        if(page.isSwipeRight(motionevent, motionevent1))
            onKeyDown(21, null);
        else
        if(page.isSwipeLeft(motionevent, motionevent1))
            onKeyDown(22, null);
        return true;
    }

	final IntroPage page;
}
