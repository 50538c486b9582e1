/*
 * Full-size placeholder that shows one grey message. The content is split into two equal-weight
 * halves and the text is centred in the upper half, so it sits about a quarter of the way down
 * rather than in the middle.
 */
package com.garvonia.suoping.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.image.AppMain;

public class EmptyInfoLayout extends LinearLayout {

	public EmptyInfoLayout(Context context, String text) {
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		buildContent(context, text);
	}

	private void buildContent(Context context, String text) {
		AppMain appMain = AppMain.getInstance(context);
		int margin = appMain.dpToPx(20);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout top1 = new LinearLayout(context);
		LinearLayout bottom = new LinearLayout(context);
		// Height 0 with weight 1 gives each half an equal share: in an 800 px tall layout each
		// gets 400 px, so the text is centred at about 200 px.
		top1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		bottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		top1.setGravity(Gravity.CENTER);

		TextView tv = new TextView(context);
		tv.setTextColor(Color.GRAY);
		tv.setTextSize(16);
		tv.setText(text);
		tv.setPadding(margin, 0, margin, 0);

		top1.addView(tv);
		layout.addView(top1);
		layout.addView(bottom);

		this.addView(layout);
	}

}
