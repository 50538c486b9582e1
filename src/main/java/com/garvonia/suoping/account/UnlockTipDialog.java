/*
 * Full-screen tip dialog built in code: a demo image, a caption and a confirm button stacked and
 * centered horizontally. photoMode picks one of two image and caption pairs. It cannot be
 * cancelled by back or outside taps, so the button's DismissDialogClickListener is what closes it.
 */
package com.garvonia.suoping.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;

public class UnlockTipDialog extends Dialog {
    Activity activity;
    AppMain appMain;
    boolean photoMode;

    public UnlockTipDialog(Activity activity, boolean photoMode) {
        super(activity, R.style.prompt_dialog_withdim);
        this.activity = activity;
        appMain = AppMain.getInstance(activity);
        this.photoMode = photoMode;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // margin is 10 dp in pixels; the sizes below are multiples of it.
        int margin = appMain.dpToPx(10);
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setOrientation(1);
        layout.setGravity(1);
        ImageView imageView = new ImageView(activity);
        // The image takes the screen height minus 16 margins, leaving room for the caption and
        // button; e.g. 1920 - 16*30 = 1440 with a 30 px margin.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, appMain.channelReader.screenHeight - (margin * 16)));
        imageView.setPadding(0, margin * 4, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(photoMode ? R.drawable.demo_unlock_2 : R.drawable.demo_unlock);
        layout.addView(imageView);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView.setPadding(0, margin, 0, margin);
        textView.setTextSize(20.0f);
        textView.setTextColor(-1);
        textView.setText(this.photoMode ? "精美图片可翻转并收藏" : "屏幕解锁即可轻松赚钱");
        layout.addView(textView);
        TextView button = new TextView(activity);
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        button.setPadding(margin * 5, margin, margin * 5, margin);
        button.setBackgroundResource(R.drawable.button_selector_yellow);
        button.setTextSize(20.0f);
        button.setTextColor(-1);
        button.setText("我知道了");
        button.setOnClickListener(new DismissDialogClickListener(this));
        layout.addView(button);
        setContentView(layout);
        // Fill the whole screen
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Applied after setContentView, overriding whatever size the dialog style gives the
        // window.
        layoutParams.width = appMain.channelReader.screenWidth;
        layoutParams.height = appMain.channelReader.screenHeight;
        getWindow().setAttributes(layoutParams);
    }
}
