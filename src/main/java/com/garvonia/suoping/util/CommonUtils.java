/*
 * Static helpers, each independent: building menu rows, dividers, loading pages and rounded
 * backgrounds in code; formatting fen amounts and dates; parsing dates, versions and phone
 * numbers; hashing, hex and RC4 byte work; and granting share gifts. None of them keeps state, and
 * the date helpers and randomInRange create a new SimpleDateFormat or Random on each call. The
 * date helpers work in the default time zone, and startOfDay underlies both halfDayBoundary and
 * grantShareReward. grantShareReward reads the share flags and times in AppMain's cacheManager and
 * passes one of this package's ConfirmListener classes to the income call; that listener's
 * onConfirm is what updates those fields.
 */
package com.garvonia.suoping.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.share.SharePlatform;
import com.garvonia.suoping.share.ShareType;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 公共工具方法
 */
public class CommonUtils {

    /**
     * 根据view的布局，创建该view的一个位图
     * 
     * @param view
     * @return
     */
    public static Bitmap captureView(View view) {
	// Measuring with UNSPECIFIED lets the view take its natural size even if it was never
	// attached, and layout must follow so the drawing cache has a size to render at; the returned
	// bitmap comes from the view's drawing cache.
	view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
		View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

	view.buildDrawingCache();
	Bitmap cacheBitmap = view.getDrawingCache();

	return cacheBitmap;
    }

    /**
     * 创建圆角矩形背景的drawable
     * 
     * @param cornerRadius
     * @param color
     * @return
     */
    public static ShapeDrawable createRoundedDrawable(final int cornerRadius,
	    int color) {
	// RoundRectShape takes an x and y radius for each of the four corners, so the one radius is
	// repeated eight times; the null inset and inner radii give a solid filled shape.
	float[] radiusAry = new float[] { cornerRadius, cornerRadius,
		cornerRadius, cornerRadius, cornerRadius, cornerRadius,
		cornerRadius, cornerRadius };
	ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radiusAry,
		null, null));
	drawable.getPaint().setColor(color);

	return drawable;
    }

    /**
     * 创建加载过程中的页面
     * 
     * @param activity
     * @param title
     * @param isFunction
     * @return
     */
    public static View createLoadingPage(Activity activity, String title,
	    boolean isFunction) {
	// A vertical column fills the parent: the header bar on top, then a white area whose centered
	// spinner uses the progress_ring drawable.
	LinearLayout mainLayout = new LinearLayout(activity);
	mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));
	mainLayout.setOrientation(LinearLayout.VERTICAL);

	// 添加合适的标题栏
	mainLayout.addView(new HeaderBar(activity, title, isFunction));

	LinearLayout taskLayout = new LinearLayout(activity);
	taskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.MATCH_PARENT));
	taskLayout.setBackgroundColor(Color.WHITE);
	taskLayout.setGravity(Gravity.CENTER);

	ProgressBar progressBar = new ProgressBar(activity);
	progressBar.setIndeterminateDrawable(activity.getResources()
		.getDrawable(R.drawable.progress_ring));
	taskLayout.addView(progressBar);

	mainLayout.addView(taskLayout);
	return mainLayout;
    }

    /**
     * 创建菜单项
     * 
     * @param context
     * @param text
     * @return
     */
    public static View createMenuItem(Context context, String text,
	    View.OnClickListener clickListener) {
	AppMain main = AppMain.getInstance(context);
	// margin is 10 dp in pixels; it pads the row and also sizes the arrow icon at 2 × margin, 20
	// dp square.
	int margin = main.dpToPx(10);

	LinearLayout layout = new LinearLayout(context);
	layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
	layout.setBackgroundColor(Color.WHITE);
	layout.setOrientation(LinearLayout.VERTICAL);

	RelativeLayout childLayout = new RelativeLayout(context);
	childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
	childLayout.setPadding(margin, margin, margin, margin);

	ImageView imageView = new ImageView(context);
	// The id must be set because the text's LEFT_OF rule refers to it, which makes the text stop
	// short of the arrow instead of running under it.
	imageView.setId(R.id.right);
	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(margin * 2, margin * 2);
	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	lp.addRule(RelativeLayout.CENTER_VERTICAL);
	imageView.setLayoutParams(lp);
	imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	imageView.setImageResource(R.drawable.arrow_right);
	childLayout.addView(imageView);

	TextView textView = new TextView(context);
	textView.setId(R.id.left);
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
	layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right);
	textView.setLayoutParams(layoutParams);
	textView.setTextSize(16);
	textView.setTextColor(Color.DKGRAY);
	textView.setText(text);
	childLayout.addView(textView);

	// With a null listener the row is still built but not clickable.
	if (clickListener != null) {
	    childLayout.setOnClickListener(clickListener);
	}

	layout.addView(childLayout);
	// Each menu item ends with its own divider line, so stacked items are separated without extra
	// code.
	layout.addView(createDivider(context));

	return layout;
    }

    /**
     * 创建横线
     * 
     * @param context
     * @return
     */
    public static View createDivider(Context context) {
	LinearLayout divider = new LinearLayout(context);
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		(int) context.getResources().getDisplayMetrics().density);
	divider.setLayoutParams(lp);
	divider.setBackgroundColor(Color.LTGRAY);

	return divider;
    }

    /**
     * 获取网络类型
     * 
     * @param context
     * @return
     */
    public static NetworkType getNetworkType(Context context) {
	ConnectivityManager connectivityManager = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo netInfo = connectivityManager
		.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	// Wi-Fi is checked first, so when both Wi-Fi and mobile are connected WIFI is returned; ERROR
	// means neither type reports connected.
	if (netInfo != null && netInfo.isConnected())
	    return NetworkType.WIFI;

	netInfo = connectivityManager
		.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	if (netInfo != null && netInfo.isConnected())
	    return NetworkType.MOBILE;
	else
	    return NetworkType.ERROR;
    }

    /**
     * 把用分做单位的金钱格式化为用元做单位的钱
     * 
     * @param fen
     * @return
     */
    public static String formatYuan(int fen) {
	String strNegative = "";
	// The sign comes off first so the digit split below works on a positive value; for example
	// -1234 fen gives yuan 12, jiao 3, fen 4 and "-12.34", and 5 gives "0.05".
	if (fen < 0) {
	    fen = 0 - fen;
	    strNegative = "-";
	}

	int yuan = fen / 100;
	int jiao = fen % 100 / 10;
	int fen2 = fen % 10;
	return strNegative + String.valueOf(yuan) + "." + String.valueOf(jiao)
		+ String.valueOf(fen2);
    }

    /**
     * 把用分做单位的金钱格式化为用RMB符号和元做单位的钱
     * 
     * @param fen
     * @return
     */
    public static String formatPriceWithSymbol(int fen) {
	// The symbol is prefixed to formatYuan's text, so 150 becomes the symbol followed by 1.50.
	return "\uffe5" + formatYuan(fen);
    }

    /**
     * 给值的文本两边加上单引号
     * 
     * @param value
     * @return
     */
    public static String quote(Object value) {
	// String.valueOf turns null into the text null, so quote(null) gives 'null'.
	return "'" + (value instanceof String ? (String) value : String.valueOf(value)) + "'";
    }

    /**
     * 根据给定的时间毫秒数，构建该时间的日期文本 yyyy-MM-dd
     * 
     * @param time
     * @return
     */
    public static String formatDate(long time) {
	// Each call builds its own formatter, which uses the default locale and time zone;
	// SimpleDateFormat instances are not thread-safe, so none is shared between calls.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	return dateFormat.format(time);
    }

    /**
     * 根据给定的时间毫秒数，构建该时间的日期文本 yyyy-MM-dd EEEE
     * 
     * @param time
     * @return
     */
    public static String formatDateWithWeekday(long time) {
	// EEEE is the full weekday name in the default locale, and the pattern puts two spaces before
	// it.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  EEEE");
	return dateFormat.format(time);
    }

    /**
     * 根据给定的时间毫秒数，构建该时间的日期文本 yyyy-MM-dd HH:mm EEEE
     * 
     * @param time
     * @return
     */
    public static String formatDateTimeWithWeekday(long time) {
	SimpleDateFormat dateFormat = new SimpleDateFormat(
		"yyyy-MM-dd HH:mm  EEEE");
	return dateFormat.format(time);
    }

    /**
     * 根据给定的时间毫秒数，构建该时间的时间文本 HH:mm
     * 
     * @param time
     * @return
     */
    public static String formatTime(long time) {
	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
	return dateFormat.format(time);
    }

    /**
     * 解析字符串格式的日期为毫秒数 yyyy-MM-dd
     * 
     * @param date
     * @return
     */
    public static long parseDate(String date) {
	long time = 0;
	// Only the first 10 characters are parsed, so trailing time text is ignored; null, shorter
	// input or a parse failure all give 0.
	if (date != null && date.length() >= 10) {
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	    try {
		time = dateFormat.parse(date.substring(0, 10)).getTime();
	    } catch (ParseException e) {
		DebugLog.log(e);
	    }
	}
	return time;
    }

    /**
     * 解析字符串格式的日期时间为毫秒数 yyyy-MM-dd HH:mm:ss
     * 
     * @param datetime
     * @return
     */
    public static long parseDateTime(String datetime) {
	long time = 0;
	if (datetime != null && datetime.length() >= 19) {
	    // An ISO-style T separator becomes a space so both forms fit the pattern; input that is
	    // null, shorter than 19 characters or unparseable gives 0.
	    datetime = datetime.replaceAll("T", " ");

	    SimpleDateFormat dateFormat = new SimpleDateFormat(
		    "yyyy-MM-dd HH:mm:ss");
	    try {
		time = dateFormat.parse(datetime.substring(0, 19)).getTime();
	    } catch (ParseException e) {
		DebugLog.log(e);
	    }
	}
	return time;
    }

    /**
     * 返回指定时间的日期0点0分时间对应的毫秒数
     * 
     * @param time
     * @return
     */
    public static long startOfDay(long time) {
	// Formatting to date text and parsing it back drops the hours, giving local midnight in the
	// default time zone; 0 comes back if parsing fails.
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	String strDate = dateFormat.format(time);
	try {
	    return dateFormat.parse(strDate).getTime();
	} catch (ParseException e) {
	    return 0;
	}
    }

    /**
     * 通过公式判断是否为有效的手机号码
     * 
     * @param phoneNumber
     * @return
     */
    public static boolean isValidPhone(String phoneNumber) {
	// The pattern needs a leading 1, a second digit from 3 to 9 and nine more digits.
	if (phoneNumber != null && phoneNumber.length() == 11) {
	    Pattern pattern = Pattern.compile("^(1[3-9])\\d{9}$");
	    return pattern.matcher(phoneNumber).matches();
	} else {
	    return false;
	}
    }

    /**
     * 把手机号码中间4位隐藏掉，生成一个用于界面上显示的手机号
     * 
     * @param phone
     * @return
     */
    public static String maskPhone(String phone) {
	// Needs at least 11 characters, or substring throws; it keeps the first 3 and characters 7 to
	// 10, and drops any beyond the eleventh.
	return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * 解析版本号
     * 
     * @param version
     *            以点分隔的版本号字符串
     * @return 段数多于4时返回倒数第4段的数字，否则或解析失败时返回0
     */
    public static int parseVersionCode(String version) {
	// Segments count from the end: "1.2.3.4.5" has five, so verAry[1] gives 2; four or fewer
	// segments or a non-numeric one give 0, and a null version throws.
	String[] verAry = version.split("\\.");
	if (verAry.length > 4) {
	    try {
		int verCode = Integer.parseInt(verAry[verAry.length - 4]);
		return verCode;
	    } catch (Exception e) {
		// 数字解析错误，啥也不干
	    }
	}

	// 默认返回版本号为0
	return 0;
    }

    /**
     * 返回给定时间之前最近的中午12点：下午的时间返回当天12点，上午的时间返回前一天12点
     * 
     * @param time
     * @return
     */
    public static long halfDayBoundary(long time) {
	// 先确定这是哪一天
	long boundary = startOfDay(time);

	// 然后判断时间在当天12点之前还是之后
	if (time - boundary >= 12 * 3600 * 1000) {
	    boundary += 12 * 3600 * 1000;// 当天12:00
	} else {
	    boundary -= 12 * 3600 * 1000;// 前一天12:00
	}
	// At 15:00, time minus midnight is 15 h, at least 12 h, so the result is 12:00 the same day;
	// at 09:00 it is midnight minus 12 h, 12:00 the day before; exactly 12:00 returns itself.
	return boundary;
    }

    /**
     * 对字符串进行MD5加密，并返回加密后为十六进制的字符串(32字符长度，小写字母)
     * 
     * @param str
     * @return
     */
    public static String md5(String str) {
	try {
	    MessageDigest digest = MessageDigest.getInstance("MD5");
	    digest.update(str.getBytes());
	    // Signum 1 reads the digest as positive; toString(16) drops leading zero digits, which the
	    // padding below restores so the result is 32 characters. getBytes uses the platform
	    // default charset.
	    BigInteger bigInteger = new BigInteger(1, digest.digest());
	    String md5 = bigInteger.toString(16);

	    // 如果md5字符长度不是32，就在前面补充0
	    if (md5.length() < 32) {
		int leading0Count = 32 - md5.length();
		StringBuilder leading0 = new StringBuilder();
		for (int i = 0; i < leading0Count; i++) {
		    leading0.append("0");
		}
		return leading0.toString() + md5;
	    } else {
		return md5;
	    }
	} catch (Exception e) {
	    // On failure the unhashed input itself is returned.
	    return str;
	}
    }

    /**
     * MD5 of a file's bytes as 32 lower-case hex characters, or null when it can't be read.
     */
    public static String md5(File file) {
	try {
	    MessageDigest digest = MessageDigest.getInstance("MD5");
	    FileInputStream in = new FileInputStream(file);
	    try {
		byte[] buffer = new byte[8192];
		// read returns -1 at end of stream, ending the loop; finally closes the stream even when a
		// read throws.
		for (int n; (n = in.read(buffer)) > 0;)
		    digest.update(buffer, 0, n);
	    } finally {
		in.close();
	    }
	    // %032x pads the positive BigInteger to 32 hex digits, matching the manual padding in
	    // md5(String).
	    return String.format("%032x", new BigInteger(1, digest.digest()));
	} catch (Exception e) {
	    return null;
	}
    }

    /**
     * 获取json对象中所有字段的整数型值的和
     * 
     * @param json
     */
    public static int sumIntValues(JSONObject json) {
	int sumValue = 0;

	if (json == null)
	    return sumValue;

	Iterator<String> keys = json.keys();

	while (keys.hasNext()) {
	    String key = keys.next().toString();
	    // optInt yields 0 for a non-numeric value, so such fields add nothing.
	    sumValue += json.optInt(key);
	}

	return sumValue;
    }

    /**
     * 获取json对象中指定字段的字符串，值为"null"时返回空字符串
     * 
     * @param json
     * @param key
     * @return
     */
    public static String optStringOrEmpty(JSONObject json, String key) {
	String val = json.optString(key);
	// optString gives the text null for a JSON null, which is mapped to an empty string here;
	// other values come back untrimmed.
	return val.trim().equals("null") ? "" : val;
    }

    /**
     * 将要标题加上金额
     * 
     * @param appItem
     * @param title
     * @return
     */
    public static String formatTitleWithAmount(AppItem appItem, String title) {
	// Worked example: "3、Install app[2]" loses "3、", then the bracket tag: balanceType "2", title
	// "Install app", balance points.optInt("2"); with 150 the result is "Install app" plus 1.50 in
	// a red font tag and 元.
	String formattedTitle = "";
	int balance = 0;
	if (title != null && !"".equals(title)) {
	    // 先把标题中开头的数值去掉
	    formattedTitle = title.trim();
	    // Leading digits and the listed ASCII and full-width punctuation are stripped one
	    // character at a time, trimming after each, so "12. abc" becomes "abc".
	    while (formattedTitle.length() > 0
		    && (Character.isDigit(formattedTitle.charAt(0))
			    || formattedTitle.startsWith(".")
			    || formattedTitle.startsWith(",")
			    || formattedTitle.startsWith(";")
			    || formattedTitle.startsWith("，")
			    || formattedTitle.startsWith("。")
			    || formattedTitle.startsWith("；")
			    || formattedTitle.startsWith("、"))) {
		formattedTitle = formattedTitle.substring(1,
			formattedTitle.length()).trim();
	    }

	    // 检查标题中的balanceType，并转换为balance
	    if (formattedTitle.endsWith("]") || formattedTitle.endsWith("】")) {
		formattedTitle = formattedTitle.substring(0,
			formattedTitle.length() - 1);
		// "[" is searched before the full-width bracket, whichever bracket closed the title; pos
		// must be above 0 and leave at least one character after it, otherwise the closing bracket
		// stays removed and the tag text remains in the title.
		int pos = formattedTitle.lastIndexOf("[");
		if(pos < 0){
		    pos = formattedTitle.lastIndexOf("【");    
		}
		if (pos > 0 && pos < formattedTitle.length() - 1) {
		    String balanceType = formattedTitle.substring(pos + 1,
			    formattedTitle.length()).trim();
		    formattedTitle = formattedTitle.substring(0, pos);
		    // Type "0" reads the single point field; any other type is a key into the points JSON,
		    // where a missing key gives 0.
		    if (balanceType.equals("0")) {
			balance = appItem.appInfo.point;

		    } else {
			balance = appItem.appInfo.points.optInt(balanceType);
		    }
		}
	    }

	    // 将标题附加上balance
	    if(balance != 0){
		// A zero balance leaves the title with no amount; otherwise the result carries HTML font
		// markup.
		formattedTitle = formattedTitle + "<font color=\"#E53B22\">"
			+ formatYuan(balance) + "</font>元";	
	    }
	}
	return formattedTitle;
    }

    /**
     * 构造动态字符串的token url
     * 
     * @param time
     * @return
     */
    public static String buildTokenUrl(long time) {
	// The token is the time, then a t parameter holding the MD5 of the MD5 of a string built
	// around the same time, so each time value yields a different token.
	return time + "?t=" + md5(md5("abc_" + time + "_xyz"));
    }

    /**
     * 处理用户完成分享后的奖励，按分享类型发放不同的礼包
     * 
     * @param main
     * @param platform
     * @param shareType
     */
    public static void grantShareReward(final AppMain main,
	    SharePlatform platform, ShareType shareType) {
	// 先将参数实体也打印出来，以便调试
	DebugLog.log(platform);
	// Both day values below come from startOfDay, so the differences count whole local days.
	// NEWS_URL gives 5 only while hasShareNews is false, and LOCK_IMAGE or NEWS_PICTURE give 5
	// only while hasSharePicture is false; NewsShareCallback and PictureShareCallback set those
	// flags on confirm. Other share types grant nothing.
	DebugLog.log(shareType);

	// 获取当前时区的当天0点0 分0 秒对应的毫秒数
	long todayStartTime = startOfDay(System.currentTimeMillis());

	// 获取用户记录时间当天0点0 分0 秒对应的毫秒数
	long lastTime = startOfDay(main.userInfo.uts);

	// 根据分享类型，具体执行不同的奖励逻辑
	if (shareType == ShareType.MAGIC_DENG) {
	    // Both MAGIC_DENG gifts can fire on one share: the daily gift needs today's midnight to be
	    // at least 86,400,000 ms past both the uts day and the last share day.
	    boolean willGrantCoins = false;

	    // 首次分享，送10个积分
	    if (!main.cacheManager.hasShared) {
		willGrantCoins = true;
		// This gift stays eligible while hasShared is false; FirstShareGiftCallback.onConfirm sets
		// it and also stamps lastShareTime, which the daily check reads.
		main.addShareIncome(platform, 10, IncomeAction.GET_GIFT_FIRST_SHARE, "首次邀请礼包奖励", true,
			new FirstShareGiftCallback(main));
	    }

	    // 今日首次分享，送5个积分
	    if ((todayStartTime - lastTime) >= 24 * 3600 * 1000
		    && (todayStartTime - startOfDay(main.cacheManager.lastShareTime)) >= 24 * 3600 * 1000) {
		willGrantCoins = true;
		// DailyShareGiftCallback.onConfirm records lastShareTime, which fails the daily check
		// again until the next local day.
		main.addShareIncome(platform, 5, IncomeAction.GET_GIFT_TODAY_FIRST_SHARE,
			"今日首次邀请礼包奖励", true, new DailyShareGiftCallback(main));
	    }

	    // 没有礼包时，只记录一次不带积分的分享
	    if (!willGrantCoins) {
		// Amount 0 with no title or callback records the share without a gift.
		main.addShareIncome(platform, 0, IncomeAction.SHARE, null, false, null);
	    }

	} else if (shareType == ShareType.NEWS_URL && !main.cacheManager.hasShareNews) {
	    // 首次分享新闻链接，赠送5个积分
	    main.addIncome(5, IncomeAction.GET_GIFT_FIRST_SHARE_NEWS, null, true,
		    new NewsShareCallback(main));

	} else if ((shareType == ShareType.LOCK_IMAGE || shareType == ShareType.NEWS_PICTURE)
		&& !main.cacheManager.hasSharePicture) {
	    // 首次分享锁屏图片或新闻图片，赠送5个积分
	    main.addIncome(5, IncomeAction.GET_GIFT_FIRST_SHARE_PICTURE, null, true,
		    new PictureShareCallback(main));
	}
    }

    /*
     * 生成一个16字节、由可打印字符组成的随机密码
     */
    public static byte[] randomPrintableKey() {
	// Each byte is 32 plus nextInt(94), so values run from 32 to 125, all printable ASCII.
	Random rand = new SecureRandom();
	byte[] keys = new byte[16];
	for (int i = 0; i < keys.length; i++) {
	    keys[i] = (byte) (32 + rand.nextInt(126 - 32));
	}
	return keys;
    }

    /*
     * RC4加密解密
     */
    public static byte[] rc4Crypt(byte[] data, byte[] key) {
	// Key scheduling: S starts as the identity permutation and K repeats the key out to 256 bytes;
	// the key must be non-empty, since i % key.length throws ArithmeticException for length 0.
	int[] S = new int[256];
	byte[] K = new byte[256];

	for (int i = 0; i < 256; i++) {
	    S[i] = i;
	}

	for (int i = 0; i < 256; i++) {
	    K[i] = key[i % key.length];
	}

	int index = 0;
	for (int i = 0; i < 256; i++) {
	    // & 0xFF reads key bytes as 0 to 255, so negative bytes can't make index negative.
	    index = (index + S[i] + (K[i] & 0xFF)) % 256;
	    int temp = S[i];
	    S[i] = S[index];
	    S[index] = temp;
	}

	byte[] dst = new byte[data.length];

	int i = 0;
	int j = 0;
	// Each step advances i and j, swaps, and XORs a data byte with S[(S[i] + S[j]) % 256]; since
	// XOR undoes itself, running the output through again with the same key restores the input.
	// The result is a new array.
	for (int n = 0; n < data.length; n++) {
	    i = (i + 1) % 256;
	    j = (j + S[i]) % 256;
	    int temp = S[i];
	    S[i] = S[j];
	    S[j] = temp;
	    int t = (S[i] + S[j]) % 256;
	    dst[n] = (byte) (S[t] ^ data[n]);
	}

	return dst;
    }

    /**
     * 将字节数组转换为16进制
     * 
     * @param src
     */
    public static String toHex(byte[] src) {
	String result = "";
	for (int i = 0; i < src.length; i++) {
	    // & 0xFF maps negative bytes into 0 to 255, and single digits get a leading 0, so -1
	    // becomes "FF" and 10 becomes "0A" after upper-casing.
	    String temp = Integer.toHexString(src[i] & 0xFF);
	    if (temp.length() == 1) {
		temp = "0" + temp;
	    }
	    result += temp;
	}

	return result.toUpperCase();
    }

    // minValue <= randomResult <= maxValue
    public static int randomInRange(int minValue, int maxValue) {
	// Both ends are inclusive: (3, 5) gives 3 + nextInt(3), one of 3, 4 or 5; when minValue is not
	// below maxValue, minValue comes back.
	if (minValue < maxValue) {
	    return minValue + new Random().nextInt(maxValue - minValue + 1);

	} else {
	    return minValue;
	}
    }
}
