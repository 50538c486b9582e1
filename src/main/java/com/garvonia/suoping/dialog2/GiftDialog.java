/*
 * Shows a full-screen, dimmed prompt that back presses and outside taps cannot close. onCreate
 * builds a bottom-aligned column holding a confirm button, a title line and a tab-shaped tile from
 * createTabView, then stretches the window to channelReader's screen size. The button's
 * GiftOkListener only dismisses the dialog. The tile's GiftTabListener dismisses it and may switch
 * tabs, reading the package-private app field.
 */
package com.garvonia.suoping.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;

public class GiftDialog extends Dialog {
    Activity activity;
    AppMain app;
    public GiftDialog(Activity activity) {
        super(activity, R.style.prompt_dialog_withdim);
        this.activity = activity;
        this.app = AppMain.getInstance(activity);
        // Together these stop outside taps and the back key from closing the dialog, which leaves
        // dismissal to the click listeners.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    /**
     * Builds a 55dp tile a quarter of the screen wide, with an icon in the top half and a label in
     * the bottom half. Both halves get height / 2 by integer division, so an odd pixel height such
     * as 165 gives 82 each and leaves one pixel unused.
     */
    private View createTabView() {
        int width = app.channelReader.screenWidth / 4;
        int height = app.dpToPx(55);

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        layout.setBackgroundColor(Color.parseColor("#eeeeee"));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        int padding = app.dpToPx(5);
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height / 2
        ));
        imageView.setImageResource(R.drawable.tab_gift);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(padding, padding, padding, 0);
        layout.addView(imageView);

        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, height / 2
        ));
        textView.setTextColor(Color.parseColor("#656565"));
        textView.setTextSize(14);
        textView.setText("赚钱");
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        layout.addView(textView);

        layout.setOnClickListener(new GiftTabListener(this));

        return layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
        ));

        LinearLayout giftLayout = new LinearLayout(activity);
        // The column is three quarters of the screen wide and pinned to the bottom, and to the
        // left edge by RelativeLayout's default. With screenWidth 1080 it spans 0 to 810, and
        // CENTER_HORIZONTAL places the 270-wide tile from 270 to 540, the second quarter of the
        // screen.
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(
                app.channelReader.screenWidth * 3 / 4, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        giftLayout.setLayoutParams(params);
        giftLayout.setOrientation(LinearLayout.VERTICAL);
        giftLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        final String text = "去这里抢礼包赚钱";
        LinearLayout containerLayout = new LinearLayout(activity);
        // The width is app.measureTextWidth of the title at text size 20, and CENTER gravity
        // centres both the button and the title within it.
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                app.measureTextWidth(text, 20), LayoutParams.WRAP_CONTENT
        ));
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        int padding = app.dpToPx(10);
        TextView okText = new TextView(activity);
        okText.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ));
        okText.setPadding(padding * 2, padding, padding * 2, padding);
        okText.setBackgroundResource(R.drawable.button_selector_yellow);
        okText.setTextSize(20);
        okText.setTextColor(Color.WHITE);
        okText.setText("我知道了");
        okText.setOnClickListener(new GiftOkListener(this));
        // The button is added before the title, so it sits above the text in this vertical
        // container.
        containerLayout.addView(okText);

        TextView titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setText(text);
        titleText.setPadding(0, 0, 0, padding);
        containerLayout.addView(titleText);

        giftLayout.addView(containerLayout);

        giftLayout.addView(createTabView());

        // The bottom padding from channelReader lifts the whole column, tile included, by that
        // many pixels off the bottom edge.
        giftLayout.setPadding(0, 0, 0, app.channelReader.bottomPadding);

        layout.addView(giftLayout);

        setContentView(layout);

        WindowManager.LayoutParams wmParams = this.getWindow().getAttributes();
        wmParams.width = app.channelReader.screenWidth;
        wmParams.height = app.channelReader.screenHeight;
        this.getWindow().setAttributes(wmParams);
    }
}
