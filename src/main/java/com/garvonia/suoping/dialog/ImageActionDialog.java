/*
 * Shows an item's image full screen, cropped to the screen minus the status bar. An overlay on top
 * holds a back icon, an options icon and a translucent description bar. The options icon opens a
 * hidden drop-down for setting the wallpaper, sharing or removing the favorite, and each entry's
 * listener reads this dialog's fields. ShowMenuListener shows menuLayout, while
 * MenuToggleListener, the wallpaper action and the unfavorite action hide it. Both menuLayout and
 * wallpaperBitmap are set only when onCreate builds the view.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.Triangle;

/**
 * 图片操作对话框，可以设为壁纸、分享、取消收藏
 */
public class ImageActionDialog extends BaseDialog {

	/**
	 * The whole drop-down, triangle and white box together; it is null until buildTopBar runs,
	 * which is why the listeners check it.
	 */
	LinearLayout menuLayout;
	/**
	 * The item shown: cropBitmap supplies the picture, description fills the bottom bar, and
	 * ShareListener and UnfavoriteListener act on it.
	 */
	LockImageBase item;
	/**
	 * The cropped bitmap shown on screen; SetWallpaperListener uses this same object, so the
	 * wallpaper has the preview's size.
	 */
	Bitmap wallpaperBitmap;

	public ImageActionDialog(CommonActivity activity, LockImageBase item) {
		super(activity, android.R.style.Theme);
		this.item = item;
	}

	/**
	 * One menu row: a square icon 2 × margin on a side, then the title. The listener is set on the
	 * whole row, so a tap on either the icon or the text triggers it.
	 */
	private View createMenuItem(final int resId, final String title,
			View.OnClickListener l) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(margin, margin, margin, margin);

		ImageView img = new ImageView(activity);
		img.setLayoutParams(new LayoutParams(2 * margin, 2 * margin));
		img.setImageResource(resId);
		layout.addView(img);

		TextView text = new TextView(activity);
		text.setTextColor(Color.DKGRAY);
		text.setTextSize(16);
		text.setPadding(margin, 0, margin / 2, 0);
		text.setText(title);
		layout.addView(text);

		layout.setOnClickListener(l);
		return layout;
	}

	private View buildContentView() {
		FrameLayout layout = new FrameLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		ImageView wallpaperImage = new ImageView(activity);
		wallpaperImage.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// FIT_XY stretches the bitmap to fill the view without keeping its aspect ratio.
		wallpaperImage.setScaleType(ScaleType.FIT_XY);
		// The height leaves out the status bar: a 1080 × 1920 screen with a 60-pixel status bar
		// asks for a 1080 × 1860 crop.
		wallpaperBitmap = item.cropBitmap(appMain.channelReader.screenWidth,
				appMain.channelReader.screenHeight - appMain.channelReader.statusBarHeight);
		wallpaperImage.setImageBitmap(wallpaperBitmap);
		layout.addView(wallpaperImage);

		RelativeLayout insideLayout = new RelativeLayout(activity);
		insideLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		insideLayout.addView(buildTopBar());
		insideLayout.addView(buildBottomBar());
		// The overlay covers the whole image, so a tap that no child handles hides an open menu.
		insideLayout.setOnClickListener(new MenuToggleListener(this));
		layout.addView(insideLayout);
		return layout;
	}

	/**
	 * Pinned to the bottom of the overlay, showing the item's description in white.
	 */
	private View buildBottomBar() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundColor(Color.BLACK);
		// Alpha 100 of 255 makes the black background see-through, so the image shows behind the
		// text.
		layout.getBackground().setAlpha(100);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.setLayoutParams(params);
		layout.setPadding(margin, margin, margin, margin);

		TextView text = new TextView(activity);
		text.setTextSize(16);
		text.setTextColor(Color.WHITE);
		text.setText(item.description);
		layout.addView(text);

		return layout;
	}

	/**
	 * Puts the back and options icons in one row, above a right-aligned holder for the drop-down,
	 * so the menu opens just under the options icon.
	 */
	private View buildTopBar() {
		LinearLayout layout = new LinearLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBarLayout = new RelativeLayout(activity);
		topBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout backLayout = new LinearLayout(activity);
		backLayout.setPadding(margin, margin, margin, margin / 2);
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backLayout.setLayoutParams(backLayoutParams);
		ImageView backImg = new ImageView(activity);
		backImg.setLayoutParams(new LayoutParams(2 * margin, 2 * margin));
		backLayout.addView(backImg);
		backLayout.setOnClickListener(new DismissListener(this));
		backImg.setImageResource(R.drawable.back_white);
		topBarLayout.addView(backLayout);

		LinearLayout optionLayout = new LinearLayout(activity);
		optionLayout.setPadding(margin, margin, margin, margin / 2);
		RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		optionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		optionLayout.setLayoutParams(optionParams);
		ImageView optionImg = new ImageView(activity);
		optionImg.setLayoutParams(new LayoutParams(2 * margin, 2 * margin));
		optionImg.setImageResource(R.drawable.option);
		optionLayout.addView(optionImg);
		optionLayout.setOnClickListener(new ShowMenuListener(this));
		topBarLayout.addView(optionLayout);

		layout.addView(topBarLayout);

		LinearLayout menuItemLayout = new LinearLayout(activity);
		menuItemLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		menuItemLayout.setGravity(Gravity.RIGHT);
		menuItemLayout.setPadding(margin, 0, margin, margin);
		// Sets the field; the local named menuLayout inside buildOptionMenu is the inner white
		// box, not this.
		menuLayout = buildOptionMenu();
		menuItemLayout.addView(menuLayout);
		layout.addView(menuItemLayout);

		return layout;
	}

	/**
	 * Builds the drop-down: a Triangle view pushed right by margin, above a white rounded box with
	 * three entries split by dividers.
	 */
	private LinearLayout buildOptionMenu() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout triangleLayout = new LinearLayout(activity);
		triangleLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		triangleLayout.setGravity(Gravity.RIGHT);
		triangleLayout.setPadding(0, 0, margin, 0);
		triangleLayout.addView(new Triangle(activity, margin, Color.WHITE, true));
		layout.addView(triangleLayout);

		LinearLayout menuLayout = new LinearLayout(activity);
		menuLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		menuLayout
				.setBackgroundDrawable(CommonUtils.createRoundedDrawable(
						margin / 2, Color.WHITE));

		menuLayout.addView(createMenuItem(R.drawable.wallpaper, "设为壁纸",
				new SetWallpaperListener(this)));
		menuLayout.addView(CommonUtils.createDivider(activity));
		menuLayout.addView(createMenuItem(R.drawable.share_gray,
				"分享", new ShareListener(this)));
		menuLayout.addView(CommonUtils.createDivider(activity));
		menuLayout.addView(createMenuItem(R.drawable.heart_gray,
				"取消收藏", new UnfavoriteListener(this)));

		layout.addView(menuLayout);
		// Starts hidden until ShowMenuListener makes it visible.
		layout.setVisibility(View.GONE);
		return layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildContentView());
	}
}
