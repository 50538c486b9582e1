/*
 * Shows a centered card that shares one invite link to QQ, WeChat or Weibo. onCreate has to run
 * before any share: it builds shareUrl, the title, the description and a 150-pixel thumbnail,
 * which it also saves as a PNG file. shareToQq, shareToWeixin and startShareIntent all read these
 * fields. Each platform button's listener first checks that the target app is installed, then
 * calls shareTo. shareTo picks an SDK call or an explicit ACTION_SEND intent and then dismisses
 * the dialog. isInvite only chooses the banner image.
 */
package com.garvonia.suoping.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.view.RoundCornerImageView;
import com.sina.weibo.sdk.api.share.g;
import com.sina.weibo.sdk.api.share.o;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ShareDialog extends Dialog
{
	Activity activity;
	AppMain appMain;
	/**
	 * Selects the banner: friend_task_1 when true, friend_task_5 otherwise.
	 */
	boolean isInvite;
	/**
	 * 10dp converted to pixels; every padding and icon size in the card is a multiple of it.
	 */
	int spacing;
	
	String desc;
	/**
	 * The app icon scaled to 150x150 in onCreate; compressBitmap turns it into PNG bytes for
	 * WeChat's thumbData.
	 */
	Bitmap thumbnail;
	/**
	 * Null when saveBitmapToFile failed, in which case shareToQq sends no local image path.
	 */
	File thumbnailFile;
	
	g weiboApi;
	
	/**
	 * Set in onCreate and read by every share path, so they are null until the dialog is created.
	 */
	private String shareUrl;
	private String shareTitle;
	
	public ShareDialog(Activity activity, boolean isInvite)
	{
		super(activity, R.style.prompt_dialog_withdim);
		
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity);
		this.isInvite = isInvite;
		spacing = appMain.dpToPx(10);
		
		// A touch outside the card does not close it; the cancel icon and shareTo do.
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 * Three buttons, each with weight 1, so they split the card width equally.
	 */
	private View buildChannelRow()
	{
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		row.addView(createPlatformButton(SharePlatform.QQ));
		row.addView(createPlatformButton(SharePlatform.WEIXIN));
		row.addView(createPlatformButton(SharePlatform.WEIBO));
		
		return row;
	}
	
	/**
	 * Sends title, a newline and the link as plain text straight to one named activity, so no
	 * chooser appears. The listeners reach this only after confirming the package is installed.
	 */
	private void startShareIntent(String packageName, String filename)
	{
		Intent intent = new Intent();
		ComponentName comp = new ComponentName(packageName, filename);
		intent.setComponent(comp);
		
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareUrl);

		activity.startActivity(intent);
	}
	
	/**
	 * Builds one icon-plus-label column for a platform. The click listener is set on the icon
	 * only, not the label. An unhandled platform leaves icon 0 and no listener.
	 */
	private View createPlatformButton(SharePlatform platform)
	{
		int iconId = 0;
		String channelName = null;
		View.OnClickListener clickListener = null;
		
		switch(platform)
		{
		case QQ:
			iconId = R.drawable.qq;
			channelName = "QQ好友";
			clickListener = new QqShareClickListener(this, platform);
			break;
			
		case WEIXIN:
			iconId = R.drawable.weixin;
			channelName = "微信好友";
			clickListener = new WeixinShareClickListener(this, platform);
			break;
			
		case WEIBO:
			iconId = R.drawable.weibo;
			channelName = "新浪微博";
			clickListener = new WeiboShareClickListener(this, platform);
			break;
			
		default:
			break;
		}
		
		LinearLayout link = new LinearLayout(activity);
		link.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		link.setOrientation(LinearLayout.VERTICAL);
		link.setPadding(0, 0, 0, spacing);
		link.setGravity(Gravity.CENTER_HORIZONTAL);
		
		ImageView icon = new ImageView(activity);
		icon.setLayoutParams(new ViewGroup.LayoutParams(spacing * 6, spacing * 6));
		icon.setImageResource(iconId);
		icon.setOnClickListener(clickListener);
		link.addView(icon);
		
		TextView label = new TextView(activity);
		label.setTextColor(Color.DKGRAY);
		label.setTextSize(16);
		label.setPadding(0, spacing, 0, 0);
		label.setText(channelName);
		label.setGravity(Gravity.CENTER);
		link.addView(label);
		
		return link;
	}
	
	/**
	 * Writes the bitmap as a PNG named by the current time in milliseconds, so each call makes a
	 * new file. It creates the directory if missing. Any exception is logged and the method
	 * returns null. The finally block closes the stream even when compress throws.
	 */
	private File saveBitmapToFile(Bitmap bitmap)
	{
		File shareDir = appMain.getShareImageDir();
		if (!shareDir.exists())
		{
			shareDir.mkdirs();
		}
		
		File file = new File(shareDir, String.valueOf(System.currentTimeMillis()) + ".png");
		
		try
		{
			FileOutputStream output = new FileOutputStream(file);
			try
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
			}
			finally
			{
				output.close();
			}
		}
		catch (Exception e)
		{
			DebugLog.log(e);
			file = null;
		}
		
		return file;
	}
	
	private void shareToQq()
	{
		// Sharing is skipped entirely if createInstance returns null.
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		if (tencent != null)
		{
			Bundle params = new Bundle();
			params.putString("targetUrl", shareUrl);
			params.putString("title", shareTitle);
			params.putString("summary", desc);
			
			if (thumbnailFile != null)
			{
				// Attached only when the thumbnail was saved; otherwise QQ gets title, summary and
				// link alone.
				params.putString("imageLocalUrl", thumbnailFile.getAbsolutePath());
			}
			
			tencent.shareToQQ(activity, params, null);
		}
	}
	
	private void shareToWeixin()
	{
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", false);
		// Registers the app id before building and sending the request.
		api.registerApp("YOUR_WEIXIN_APP_ID");
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = shareTitle;
		msg.description = desc;
		
		// The thumbnail is recompressed on every WeChat share rather than cached.
		byte[] thumb = compressBitmap(thumbnail);
		msg.thumbData = thumb;
		
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		msg.mediaObject = webpage;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds labels the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// WXSceneSession sends the page to a chat session.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		
		api.sendReq(req);
	}
	
	/**
	 * Routes to the chosen platform and then dismisses the dialog, whatever the platform. It
	 * relies on onCreate having filled the share fields.
	 */
	void shareTo(SharePlatform platform)
	{
		switch(platform)
		{
		case QQ:
			shareToQq();
			break;
			
		case WEIXIN:
			// When the shareWeixinByIntent flag is set the text goes to WeChat's share activity by
			// intent; otherwise it goes through the SDK request.
			if (appMain.shareWeixinByIntent)
			{
				startShareIntent("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			}
			else
			{
				shareToWeixin();
			}
			break;
			
		case WEIBO:
			startShareIntent("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
			break;
			
		default:
			break;
		}
		
		dismiss();
	}
	
	/**
	 * Compresses the bitmap to PNG bytes in memory. The bytes are taken before close, so a close
	 * failure is only printed and the result is still returned.
	 */
	byte[] compressBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		byte[] result = output.toByteArray();
		
		try
		{
			output.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		weiboApi = o.a(activity, "YOUR_WEIBO_APP_KEY");
		weiboApi.a();
		
		// The same link that FriendShareDialog encodes into its QR card.
		shareUrl = appMain.shareSdUrl + "/" + CommonUtils.buildTokenUrl(appMain.userInfo.uid);
		shareTitle = activity.getResources().getString(R.string.share_title);
		desc = activity.getResources().getString(R.string.share_desc);
		
		// Runs on every onCreate, so each showing writes another PNG into the share directory.
		Bitmap rawBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
		thumbnail = Bitmap.createScaledBitmap(rawBitmap, 150, 150, true);
		thumbnailFile = saveBitmapToFile(thumbnail);
		
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setGravity(Gravity.CENTER);
		container.setPadding(spacing, spacing, spacing, spacing);
		
		FrameLayout frame = new FrameLayout(activity);
		frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		
		LinearLayout card = new LinearLayout(activity);
		card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		card.setPadding(spacing, spacing, spacing, spacing);
		
		LinearLayout content = new LinearLayout(activity);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundDrawable(CommonUtils.createRoundedDrawable(spacing, Color.WHITE));
		
		// The container and the card each pad spacing on both sides, so subtracting 4*spacing
		// makes the banner fill the content width. Example with a 1080-pixel screen and spacing
		// 30: width 960, height 960*23/59 = 374.
		int imageWidth = appMain.channelReader.screenWidth - spacing * 4;
		int outputHeight = imageWidth * 23 / 59;

		RoundCornerImageView image = new RoundCornerImageView(activity, imageWidth, outputHeight, spacing * 9 / 10, true);
		image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, outputHeight));
		image.setImageResource(isInvite ? R.drawable.friend_task_1 : R.drawable.friend_task_5);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		content.addView(image);
		
		TextView greet = new TextView(activity);
		greet.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		greet.setPadding(spacing, spacing, spacing, spacing);
		greet.setTextSize(16);
		greet.setTextColor(Color.DKGRAY);
		greet.setText(R.string.friend_gift_desc);
		content.addView(greet);
		
		content.addView(buildChannelRow());
		
		card.addView(content);
		frame.addView(card);
		
		LinearLayout buttonContainer = new LinearLayout(activity);
		buttonContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The FrameLayout stacks this over the card, and top-right gravity puts the cancel icon on
		// the card's corner.
		buttonContainer.setGravity(Gravity.TOP | Gravity.RIGHT);
		
		ImageView button = new ImageView(activity);
		button.setLayoutParams(new ViewGroup.LayoutParams(spacing * 3, spacing * 3));
		button.setImageResource(R.drawable.cancel);
		button.setOnClickListener(new ShareDialogCancelListener(this));
		buttonContainer.addView(button);
		
		frame.addView(buttonContainer);
		
		container.addView(frame);
		setContentView(container);
		
		// Sets the window to the full screen size, so the centered, padded container decides where
		// the card sits.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = appMain.channelReader.screenWidth;
		params.height = appMain.channelReader.screenHeight;
		getWindow().setAttributes(params);
	}
}
