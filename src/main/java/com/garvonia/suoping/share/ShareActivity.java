/*
 * Builds the share screen for one piece of content and sends it to QQ, WeChat or Weibo. onCreate
 * reads the "shareType" ordinal from the intent, fills url, title, desc, thumbnail and imageFile
 * for that type, then builds the layout. The platform buttons call shareTo, which dispatches to
 * one platform method that reads those fields. Rewards go through CommonUtils.grantShareReward
 * when QQ reports completion via QqShareListener or when Weibo answers with code 0 in a(...); SDK
 * WeChat shares record shareType in WXEntryActivity.shareCallback. If the type needs a message id
 * that is missing or unknown, the activity finishes before any view is set.
 */
package com.garvonia.suoping.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.garvonia.suoping.R;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.wxapi.WXEntryActivity;
import com.garvonia.suoping.zxing.QrCodeEncoder;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareActivity extends Activity implements com.sina.weibo.sdk.api.share.f {

    AppMain app;
    /**
     * Holds 10dp in pixels and is set in onCreate before any view is built; all sizes on this
     * screen are multiples of it.
     */
    int padding;
    private String url;
    /**
     * This is a PNG copy of the thumbnail on disk. It is null when saving failed, and QQ shares
     * then go without a local image.
     */
    File imageFile;
    String desc;
    private String title;
    Bitmap thumbnail;
    com.sina.weibo.sdk.api.share.g weiboShareApi;
    /**
     * Overwritten in onCreate from the intent extra; the default only matters before that.
     */
    ShareType shareType = ShareType.MAGIC_DENG;
    int messageId;

    private View createSharePlatformsView () {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        View qqButton = createPlatformButton(SharePlatform.QQ);
        View weixinButton = createPlatformButton(SharePlatform.WEIXIN);
        View weiboButton = createPlatformButton(SharePlatform.WEIBO);
        linearLayout.addView(qqButton);
        linearLayout.addView(weixinButton);
        linearLayout.addView(weiboButton);
        return linearLayout;
    }

    /**
     * Sends title and url as one plain-text ACTION_SEND to an explicit component, so no chooser
     * appears. startActivity throws ActivityNotFoundException if that component is not installed.
     */
    private void shareTextToComponent (String packageName, String packageActivity) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(packageName, packageActivity);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        startActivity(intent);
    }

    private View createInviteCodeView () {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = new TextView(this);
        title.setText("我的邀请码");
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        linearLayout.addView(title);

        TextView code = new TextView(this);
        // Shows the signed-in user's numeric code from app.userInfo; this view is built only for
        // MAGIC_DENG.
        code.setText(String.valueOf(app.userInfo.code));
        code.getPaint().setFakeBoldText(true);
        code.setTextSize(30);
        code.setTextColor(Color.WHITE);
        code.setGravity(Gravity.CENTER);
        linearLayout.addView(code);

        // Fifteen units (150dp in pixels), used both for the view size and for the size passed to
        // the QR encoder.
        int qrCodeWidth = padding * 15;

        ImageView qrCode = new ImageView(this);
        qrCode.setLayoutParams(new ViewGroup.LayoutParams(qrCodeWidth, qrCodeWidth));
        qrCode.setBackgroundDrawable(CommonUtils.createRoundedDrawable(padding / 2, Color.WHITE));
        Bitmap bitmap = null;
        try {
            // Encodes the share url. On WriterException the error is logged and the view keeps
            // only its white rounded background.
            bitmap = QrCodeEncoder.encode(url, qrCodeWidth);
        } catch (WriterException e) {
            DebugLog.log(e);
        }
        if (bitmap != null) {
            qrCode.setImageBitmap(bitmap);
        }
        linearLayout.addView(qrCode);

        TextView textView = new TextView(this);
        textView.setText("扫一扫直接下载");
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        return linearLayout;
    }

    private View createPlatformButton (SharePlatform platform) {
        int drawableId = 0;
        String name = null;
        View.OnClickListener listener = null;
        // The switch covers all three SharePlatform values, so drawableId, name and listener are
        // always set.
        switch (platform) {
            case QQ :
                drawableId = R.drawable.qq;
                name = "QQ好友";
                listener = new ShareQqListener(this, platform);
                break;
            case WEIXIN :
                drawableId = R.drawable.weixin;
                name = "微信好友";
                listener = new ShareWeChatListener(this, platform);
                break;
            case WEIBO :
                drawableId = R.drawable.weibo;
                name = "新浪微博";
                listener = new WeiboClickListener(this, platform);
                break;
        }

        LinearLayout linearLayout = new LinearLayout(this);
        // Zero width with weight 1 makes the three buttons split the row equally.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, padding * 2, 0, padding);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(this);
        icon.setLayoutParams(new ViewGroup.LayoutParams(padding * 6, padding * 6));
        icon.setImageResource(drawableId);
        // Only the icon is clickable; the label under it has no listener.
        icon.setOnClickListener(listener);
        linearLayout.addView(icon);

        TextView textView = new TextView(this);
        // White text sits on the share_bg image used for MAGIC_DENG; other types use a white
        // background, so their label is dark gray.
        if (shareType == ShareType.MAGIC_DENG) {
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setTextColor(Color.DKGRAY);
        }
        textView.setTextSize(16);
        textView.setPadding(0, padding, 0, 0);
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);

        return linearLayout;
    }

    private File saveBitmapToFile (Bitmap bitmap) {
        File folder = app.getShareImageDir();
        // The result of mkdirs is not checked; if the folder still does not exist, opening the
        // stream throws and the method returns null.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, String.valueOf(System.currentTimeMillis()) + ".png");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            file = null;
            DebugLog.log(e);
        }
        return file;
    }

    private View createTitleView () {
        TextView linearLayout = new TextView(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setTextColor(Color.WHITE);
        linearLayout.setTextSize(20);
        // Six units of bottom padding separate the heading from the invite-code block below it.
        linearLayout.setPadding(padding, padding, padding, padding * 6);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setText(R.string.share_words);
        linearLayout.getPaint().setFakeBoldText(true);
        return linearLayout;
    }

    private void shareToWeibo () {
        com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();

        TextObject textObject = new TextObject();
        textObject.g = title;
        weiboMessage.a = textObject;

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.c = com.sina.weibo.sdk.d.p.a();
        webpageObject.d = title;
        webpageObject.e = desc;
        // MAGIC_DENG sends the thumbnail as PNG bytes from bitmapToBytes; the other types hand the
        // Bitmap object to the SDK instead.
        if (shareType == ShareType.MAGIC_DENG)
            webpageObject.f = bitmapToBytes(thumbnail);
        else
            webpageObject.a(thumbnail);
        webpageObject.a = url;
        webpageObject.g = title;
        weiboMessage.c = webpageObject;

        com.sina.weibo.sdk.api.share.i request = new com.sina.weibo.sdk.api.share.i();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;
        weiboShareApi.a(this, request);
    }

    private void shareToQq () {
        // createInstance may return null; in that case nothing is shared and the user gets no
        // feedback.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (mTencent != null) {
            Bundle params = new Bundle();
            params.putString("targetUrl", url);
            params.putString("title", title);
            params.putString("summary", desc);
            // The local image path is added only when saveBitmapToFile succeeded.
            if (imageFile != null) {
                params.putString("imageLocalUrl", imageFile.getAbsolutePath());
            }

            mTencent.shareToQQ(this, params, new QqShareListener(this));
        }
    }

    private void shareToWeixin () {
        // Set before sending so it holds this share's type. It is static, so a later share from
        // any instance overwrites it.
        WXEntryActivity.shareCallback = shareType;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = desc;
        // Same split as for Weibo: raw PNG bytes for MAGIC_DENG, setThumbImage for the other
        // types.
        if (shareType == ShareType.MAGIC_DENG)
            msg.thumbData = bitmapToBytes(thumbnail);
        else
            msg.setThumbImage(thumbnail);
        WXWebpageObject localWXMediaMessage = new WXWebpageObject();
        localWXMediaMessage.webpageUrl = url;
        msg.mediaObject = localWXMediaMessage;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The session scene sends to a single chat rather than to the shared feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Called from the platform click listeners. Each branch uses the url, title, desc and
     * thumbnail fields filled in by onCreate.
     */
    void shareTo (SharePlatform platform) {
        switch (platform) {
            case QQ :
                shareToQq();
                break;
            case WEIXIN :
                // Hand the text to the WeChat app directly instead of going through the SDK
                if (app.shareWeixinByIntent)
                    shareTextToComponent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                else
                    shareToWeixin();
                break;
            case WEIBO :
                shareToWeibo();
                break;
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.api.share.c baseResponse) {
        DebugLog.log(baseResponse);
        switch (baseResponse.b) {
            case 0 :
                DebugLog.log("share to sina ok");
                CommonUtils.grantShareReward(app, SharePlatform.WEIBO, shareType);
                break;
            case 1 :
                DebugLog.log("share to sina cancel");
                break;
        }
    }

    /**
     * Quality 100 has no effect for lossless PNG. Closing a ByteArrayOutputStream does nothing;
     * the catch only satisfies its declared IOException.
     */
    byte[] bitmapToBytes (Bitmap bitmap) {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
        try {
            localByteArrayOutputStream.close();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return arrayOfByte;
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // app is needed first: padding, the share URLs and the user info all come from it.
        app = AppMain.getInstance(this);

        padding = app.dpToPx(10);

        weiboShareApi = com.sina.weibo.sdk.api.share.o.a(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.a();
        // On re-creation the launching intent is passed to the Weibo API with this activity, the
        // same call onNewIntent makes.
        if (savedInstanceState != null) {
            weiboShareApi.a(getIntent(), this);
        }

        Intent intent = getIntent();
        // The extra is an ordinal: a missing extra gives 0 (MAGIC_DENG), 2 gives NEWS_URL, and a
        // value outside 0..3 throws ArrayIndexOutOfBoundsException.
        shareType = ShareType.values()[intent.getIntExtra("shareType", 0)];
        if (shareType == ShareType.MAGIC_DENG) {
            url = app.shareSdUrl + "/" + CommonUtils.buildTokenUrl(app.userInfo.uid);
            title = getResources().getString(R.string.share_title);
            desc = getResources().getString(R.string.share_desc);
            // The app icon scaled to 150x150 px becomes the thumbnail and is also saved to disk
            // for QQ.
            thumbnail = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon), 150, 150, true);
            imageFile = saveBitmapToFile(thumbnail);
        } else {
            messageId = intent.getIntExtra("mid", 0);
            // Non-invite shares need a positive message id; without one the activity finishes
            // before any layout is set.
            if (messageId <= 0) {
                finish();
                return;
            }
            // For example, mid 42 with NEWS_URL appends "&mid=42&type=2", so the type ordinal also
            // travels in the link.
            url = app.shareNewsUrl + "/" + CommonUtils.buildTokenUrl(app.userInfo.uid) + "&mid=" + String.valueOf(messageId) + "&type=" + String.valueOf(shareType.ordinal());
            if (shareType == ShareType.LOCK_IMAGE) {
                LockImage lockImage = LockImage.findById(messageId);
                if (lockImage == null) {
                    finish();
                    return;
                } else {
                    title = lockImage.title;
                    desc = lockImage.description;
                    Bitmap lockPicture = BitmapFactory.decodeFile(lockImage.file.getAbsolutePath());
                    // BitmapFactory.decodeFile returns null for a missing or unreadable file, and
                    // the app icon is then scaled to 150x150 instead.
                    thumbnail = Bitmap.createScaledBitmap(lockPicture != null ? lockPicture : BitmapFactory.decodeResource(getResources(), R.drawable.icon), 150, 150, true);
                    imageFile = saveBitmapToFile(thumbnail);
                }
            } else if (shareType == ShareType.NEWS_URL || shareType == ShareType.NEWS_PICTURE) {
                // Both news types load from Message; a missing record finishes the activity just
                // as a missing id does.
                Message message = Message.getById(messageId);
                if (message == null) {
                    finish();
                    return;
                } else {
                    title = message.title;
                    desc = message.description;
                    // A notification can open a news item before its picture is downloaded: the app icon stands in.
                    Bitmap picture = BitmapFactory.decodeFile(message.file.getAbsolutePath());
                    thumbnail = Bitmap.createScaledBitmap(picture != null ? picture : BitmapFactory.decodeResource(getResources(), R.drawable.icon), 150, 150, true);
                    imageFile = saveBitmapToFile(thumbnail);
                }
            }
        }

        LinearLayout baseLayout = new LinearLayout(this);
        baseLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (shareType == ShareType.MAGIC_DENG)
            baseLayout.setBackgroundResource(R.drawable.share_bg);
        else
            baseLayout.setBackgroundColor(Color.WHITE);
        baseLayout.setOrientation(LinearLayout.VERTICAL);

        // The header title and style depend on whether this is the invite screen; the back button
        // is handled by FinishActivityCallback.
        HeaderBar headerBar = new HeaderBar(this, shareType == ShareType.MAGIC_DENG ? "邀请好友" : "分享", false, shareType == ShareType.MAGIC_DENG);
        headerBar.setBackListener(new FinishActivityCallback(this));
        baseLayout.addView(headerBar);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Only the invite screen shows the heading and the invite code with its QR image; all
        // types get the platform row.
        if (shareType == ShareType.MAGIC_DENG) {
            linearLayout.addView(createTitleView());
            linearLayout.addView(createInviteCodeView());
        }
        linearLayout.addView(createSharePlatformsView());
        scrollView.addView(linearLayout);

        baseLayout.addView(scrollView);

        setContentView(baseLayout);
    }

    @Override
    protected void onNewIntent (Intent intent) {
        // Passes each later intent and this activity to the same Weibo API call that onCreate uses
        // on re-creation.
        weiboShareApi.a(intent, this);
    }
}
