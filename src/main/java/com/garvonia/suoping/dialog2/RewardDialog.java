/*
 * Shows a full-screen, dimmed, non-cancelable prompt that draws a given bitmap with rounded
 * corners at an offset chosen by the caller, followed by a title line and a confirm button. The
 * constructor only stores its inputs; onCreate builds the views and stretches the window to the
 * screen size from app.channelReader. The button's RewardOkListener dismisses this dialog and
 * opens a GiftDialog, reading the package-private activity field.
 */
package com.garvonia.suoping.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.view.RoundCornerImageView;

public class RewardDialog extends Dialog {
    /**
     * Left and top offsets in pixels. They become the root layout's padding, so the image's
     * top-left corner lands there; right and bottom padding stay zero.
     */
    int paddingLeft;
    int paddingTop;
    Activity activity;
    AppMain app;
    Bitmap image;
    public RewardDialog(Activity activity,
                        int left,
                        int top,
                        Bitmap image) {
        super(activity, R.style.prompt_dialog_withdim);
        this.activity = activity;
        this.app = AppMain.getInstance(activity);
        this.paddingLeft = left;
        this.paddingTop = top;
        this.image = image;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int padding = app.dpToPx(10);

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
        ));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(paddingLeft, paddingTop, 0, 0);

        // The view is sized to the bitmap's own width and height, with half the 10dp padding as
        // the last argument. image must be non-null by this point, because getWidth() is called on
        // it.
        RoundCornerImageView roundedView = new RoundCornerImageView(
                activity, image.getWidth(), image.getHeight(), padding / 2
        );
        roundedView.setImageBitmap(image);
        layout.addView(roundedView);

        final String text = "这就是您赚到的钱";
        LinearLayout containerLayout = new LinearLayout(activity);
        // The width is app.measureTextWidth of the title at size 20, and CENTER gravity centres
        // the button under the title within that width.
        containerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                app.measureTextWidth(text, 20), LayoutParams.WRAP_CONTENT
        ));
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setText(text);
        titleText.setPadding(0, padding, 0, 0);
        containerLayout.addView(titleText);

        TextView okText = new TextView(activity);
        okText.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ));
        okText.setPadding(padding * 2, padding, padding * 2, padding);
        okText.setBackgroundResource(R.drawable.button_selector_yellow);
        okText.setTextSize(20);
        okText.setTextColor(Color.WHITE);
        okText.setText("我知道了");
        okText.setOnClickListener(new RewardOkListener(this));
        containerLayout.addView(okText);

        layout.addView(containerLayout);
        setContentView(layout);

        // This is set after setContentView, so the window spans the screen width and height from
        // channelReader.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = app.channelReader.screenWidth;
        params.height = app.channelReader.screenHeight;
        this.getWindow().setAttributes(params);
    }
}
