/*
 * Dimmed dialog that shows a QR code for the user's share link on a rounded card centred on the
 * screen. The constructor stores AppMain and a 10 dp unit. onCreate builds the card and then
 * stretches the window to the screen size read from appMain.channelReader. Tapping the card
 * dismisses the dialog, while touches outside it do not.
 */
package com.garvonia.suoping.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.view.RoundCornerImageView;
import com.garvonia.suoping.zxing.QrCodeEncoder;

public class QrCodeDialog extends Dialog {

    Activity activity;
    AppMain appMain;
    /**
     * Layout unit in pixels, converted from 10 dp by appMain.dpToPx; every card size is a multiple
     * or fraction of it.
     */
    int unit;

    public QrCodeDialog(Activity activity) {
        super(activity, R.style.prompt_dialog_withdim);
        this.activity = activity;
        appMain = AppMain.getInstance(activity);
        unit = appMain.dpToPx(10);
        setCanceledOnTouchOutside(false);
    }

    private View buildQrCard() {
        int color = Color.parseColor("#e97566");
        // The card leaves three units on each side. With a screenWidth of 1080 and a unit of 30,
        // the card is 900 px wide and the QR image is 900 - 120 = 780 px square.
        int width = appMain.channelReader.screenWidth - unit * 6;
        LinearLayout qrCard = new LinearLayout(activity);
        qrCard.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        qrCard.setBackgroundDrawable(CommonUtils.createRoundedDrawable(unit, color));
        qrCard.setOrientation(LinearLayout.VERTICAL);
        qrCard.setGravity(Gravity.CENTER_HORIZONTAL);
        qrCard.setPadding(0, unit * 2, 0, unit);

        RoundCornerImageView qrCode = new RoundCornerImageView(activity, width - unit * 4,
                width - unit * 4, unit / 2);
        qrCode.setBackgroundDrawable(CommonUtils.createRoundedDrawable(unit / 2, Color.WHITE));
        // The encoded text is shareSdUrl, a slash, then the token URL built from the user's uid.
        // If encoding throws WriterException, the exception is logged and the card keeps only the
        // white rounded background.
        try {
            Bitmap bitmap = QrCodeEncoder.encode(appMain.shareSdUrl + "/" + CommonUtils.buildTokenUrl(appMain.userInfo.uid),
                    width - unit * 4);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            DebugLog.log(e);
        }
        qrCard.addView(qrCode);

        TextView qrTip = new TextView(activity);
        qrTip.setGravity(Gravity.CENTER);
        qrTip.setTextColor(Color.WHITE);
        qrTip.setTextSize(16f);
        qrTip.setText("扫一扫直接下载");
        qrCard.addView(qrTip);

        qrCard.setOnClickListener(new DismissQrDialogListener(this));

        return qrCard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout wrapper = new LinearLayout(activity);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.setGravity(Gravity.CENTER);

        wrapper.addView(buildQrCard());

        setContentView(wrapper);
        // Window attributes are set after setContentView, so the full-screen wrapper centres the
        // card across the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = appMain.channelReader.screenWidth;
        params.height = appMain.channelReader.screenHeight;
        getWindow().setAttributes(params);
    }
}
