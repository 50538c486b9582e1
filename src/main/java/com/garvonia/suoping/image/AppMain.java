package com.garvonia.suoping.image;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.widget.TabHost;

import com.garvonia.suoping.LunchActivity;
import com.garvonia.suoping.NetworkChangeReceiver;
import com.garvonia.suoping.ScreenReceiver;
import com.garvonia.suoping.dialog.LockConfig;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.offer.AppInfo;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.LockImage;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.Question;
import com.garvonia.suoping.exchange.ExchangeItem;
import com.garvonia.suoping.promo.GameEntry;
import com.garvonia.suoping.callback.ConfirmListener;
import com.garvonia.suoping.callback.ErrorCallback;
import com.garvonia.suoping.callback.ToggleListener;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.util.NetworkType;
import com.garvonia.suoping.share.SharePlatform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppMain {

	static AppMain instance;
	public String channelId = "";
	public String serverHost = "";
	public long createdMillis;
	public DeviceInfo channelReader;
	public NetworkType networkStatus;
	public long lastSyncMillis;
	public Person userInfo;
	public Message messageInfo;
	public UpgradeInfo serverSync;
	public LockConfig updateChecker;
	public SwipeUnlockState taskManager;
	public IncomeStats appTaskHandler;
	public FlopRecord statsCollector;
	public GuideState cacheManager;
	long refreshIntervalMillis = 60 * 60 * 1000;
	public ExecutorService executor = Executors.newCachedThreadPool();
    public ApiClient adManager = new ApiClient(this);
	public AppItem currentAd;
	public List availableOffers;
	public List exchangeItems;
	public List offerList;
	String ipGroup;
	public String lastWallUrl;
	public String wallUrl;
	String lockScreenUrl;
	String questionUrl;
	String messageUrl;
	String productUrl;
	public String cdnHost;
	public boolean testMode;
	PackageInstalledReceiver packageReceiver;
	public CommonActivity commonActivity;
	List installedAds;
	private ScreenReceiver screenReceiver;
	public int earnedCoins;
	public String recommendUrl;
	public String installRemark;
	public String insPackages;
	public TabHost tabHost;
	public boolean upgrading;
	public boolean actionLogEnabled;
	public long startMillis;
	public JSONObject settings;
	public List pendingAds;
	public GameEntry gameManager;
	public ImageCache configLoader;
	JSONObject adCounters;
	public Context context;
	public String shareSdUrl;
	public String shareNewsUrl;
	public String uninstallUrl;
	public String mainUrl;
	public String fetchUrl;
	public long lastRefreshTime;
	public boolean shareWeixinByIntent;
 private File appSettingsFile;
 private File backupFile;
 private File downloadInfoFile;
 private File offerInstalledFile;
 private File offerInstalledBackupFile;
 private File eventInfoFile;
 private File actionInfoFile;
	

	static {
		System.loadLibrary("sectool");
	}

	public AppMain(Context context) {
		instance = this;		
		this.installedAds = new CopyOnWriteArrayList();
        this.testMode = false;
        this.lastWallUrl = "";
        this.wallUrl = "";
        this.lockScreenUrl = "";
        this.questionUrl = "";
        this.messageUrl = "";
        this.productUrl = "";
        this.offerList = new CopyOnWriteArrayList();
        this.availableOffers = new ArrayList();
        this.exchangeItems = new CopyOnWriteArrayList();
        this.ipGroup = "";
        this.recommendUrl = "";
        this.installRemark = "";
        this.insPackages = "";
        this.upgrading = false;
        this.actionLogEnabled = false;
        this.startMillis = System.currentTimeMillis();
        this.pendingAds = new CopyOnWriteArrayList();
        this.gameManager = new GameEntry();
		
		this.context = context;
		try {
			String packageName = context.getPackageName();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				this.channelId = info.metaData.getString("CHANNEL_ID");
				this.serverHost = info.metaData.getString("SERVER_HOST");
				this.mainUrl = this.serverHost + "/lsweb/appq/m";
				this.fetchUrl = this.serverHost + "/lsweb/appq/f";
				this.testMode = this.serverHost.contains("t.testserver.example");
				if (this.testMode) {
					this.shareSdUrl = "http://t.share.example/lsweb/appq/s";
				} else {
					this.shareSdUrl = "http://share.example/lsweb/appq/s";
				}
				this.shareNewsUrl = this.serverHost + "/lsweb/appq/smsg";				
				this.uninstallUrl = this.serverHost + "/lsweb/appq/uninstall";
			}
		} catch (Exception e) { 
		}
		boolean existForTest = new File(this.dataDir(), "z").exists();
		if (existForTest && this.testMode) {
			DebugLog.setEnabled(true);
		} else {
			DebugLog.setEnabled(false);
		}
		File dataDir = this.context.getFilesDir();
		this.appSettingsFile = new File(dataDir, "app_settings");
		this.backupFile = new File(dataDir, "backup");
		this.downloadInfoFile = new File(dataDir, "download_info");
		this.offerInstalledFile = new File(dataDir, "offer_installed");
		this.offerInstalledBackupFile = new File(this.dataDir(), ".d40b7b8e2b735ccb");
		if (this.offerInstalledBackupFile.toString().startsWith(dataDir.toString())) {
			this.offerInstalledBackupFile = null;
		}
		this.eventInfoFile = new File(this.context.getFilesDir(), "event_info");
		this.actionInfoFile = new File(this.context.getFilesDir(), "action_info");
		this.channelReader = new DeviceInfo(context);		
		this.settings = this.loadSettings();
		String _channelString = this.settings.optString("channel");
		if (_channelString.equals("")) {
			try {
				this.settings.put("channel", this.channelId);
				this.saveSettings();
			} catch (Exception e) { }
		} else {
			this.channelId = _channelString;
		}
		this.configLoader = new ImageCache(this);
		this.createdMillis = System.currentTimeMillis();
		this.serverSync = new UpgradeInfo(this);
		this.serverSync.loadFromConfig();
		this.registerPackageReceiver();
		
		this.networkStatus = CommonUtils.getNetworkType(context);
		this.registerNetworkReceiver();
		this.updateChecker = new LockConfig(this);
		this.updateChecker.loadConfig();
		if (this.settings.optBoolean("is_used") && this.updateChecker.enableLockScreen) {
			registerScreenReceiver();
		}
		this.taskManager = new SwipeUnlockState(this);
		this.taskManager.load();
		this.appTaskHandler = new IncomeStats(this);
		this.appTaskHandler.loadStatistics();
		this.statsCollector = new FlopRecord(this);
		this.statsCollector.load();
		this.cacheManager = new GuideState(this);
		this.cacheManager.load();
		showNotification();
		registerAlarm();
		syncOfferInstalled();
		int oldVersion = this.settings.optInt("oldVersion");
		int currentVersion = this.getVersionCode();
		if (currentVersion > oldVersion) {
			this.upgrading = true;
			DebugLog.log("upgrading...");
			try {
				this.settings.put("oldVersion", currentVersion);
				this.saveSettings();
			} catch (Exception e) { }
		}
	}
	
	private File dataDir() {
        File dir;
        if (Environment.getExternalStorageState().equals("mounted") && getAvailableMb() > 200L) {
            dir = Environment.getExternalStorageDirectory();
            dir = new File(dir.toString() + "/" + ".mydata");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            dir = this.context.getFilesDir();
        }
        return dir;
    }
	
	private void registerPackageReceiver() {
        this.packageReceiver = new PackageInstalledReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        localIntentFilter.addDataScheme("package");
        this.context.registerReceiver(this.packageReceiver, localIntentFilter);
    }
	
	private String getUserSerial() {
        String userSerialInString;
        Object userManager = this.context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            DebugLog.log("userManager not exist!");
            return null;
        }
        try {
            Method getMyUserHandleMethod = Process.class.getMethod("myUserHandle", new Class[0]);
            Object myUserHandle = getMyUserHandleMethod.invoke(Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", new Class[]{myUserHandle.getClass()});
            long userSerial = ((Long) getSerialNumberForUser.invoke(userManager, myUserHandle)).longValue();
            DebugLog.log("userSerial:" + String.valueOf(userSerial));
            userSerialInString = String.valueOf(userSerial);
            return userSerialInString;
        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
    }

	
	public static AppMain getInstance(Context context) {
		if (instance == null) instance = new AppMain(context);
		return instance;
	}

	private native void mntr(String userSerial, String packageName, String targetUrl);
	
	private synchronized JSONObject readEncryptedJson(File f) throws IOException {
		JSONObject jObj = new JSONObject();
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			byte[] buff = new byte[fis.available()];
			fis.read(buff);
			fis.close();
			jObj = JsonCodec.decodeJson(buff);
			if (jObj == null) {
				jObj = new JSONObject();
			}
		}
		return jObj;
	}
	
	private synchronized void writeEncryptedJson(JSONObject jsonObject, File target) throws IOException {
		FileOutputStream fos = new FileOutputStream(target);
		fos.write(JsonCodec.encodeString(jsonObject.toString()));
		fos.flush();
		fos.close();
	}
	
	final boolean isTopPackage(String packageName) {
		ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
		return (!list.isEmpty()) && list.get(0).topActivity.getPackageName().equals(packageName);
	}	
	
	private void registerAlarm() {
        AlarmManager am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.garvonia.suoping.alarm");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60 * 1000L, 60 * 60 * 1000L, pi);
    }
	
	private void showNotification() {
		String notificationText = "神灯锁屏" + (testMode ? "测试" : "") + "持续为您赚钱";
		Notification notification = new Notification();
		notification.when = 0;
		notification.icon = com.garvonia.suoping.R.drawable.icon;
		notification.tickerText = notificationText;
		// 点击后不消失
		notification.flags = Notification.FLAG_NO_CLEAR;
		// 点击跳转
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(this.context, LunchActivity.class);
		PendingIntent pi = PendingIntent.getActivity(this.context, 0, it, 0);
		notification.setLatestEventInfo(context, notificationText, "点击查看详情", pi);
		NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(testMode ? 1 : 2, notification);
	}
	
	private void registerNetworkReceiver() {
		NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.setPriority(999);
		this.context.registerReceiver(receiver, filter);
	}
	
	private void initUser() {
		this.userInfo = Person.findCurrent();
		if (null == this.userInfo) {
			this.userInfo = new Person();
			this.userInfo.uts = System.currentTimeMillis();
		}
		if (null != this.channelReader.deviceId) {
			this.userInfo.did = this.channelReader.deviceId;
		}
		if (this.userInfo.uid == 0) {
			this.adManager.addUser();
		}
	}
	
	public int dpToPx(int sp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (sp * density + 0.5f);
	}
	
	public int measureTextWidth(String text, int fontSp) {
		Paint paint = new Paint();
		float fontSize = context.getResources().getDisplayMetrics().scaledDensity * fontSp;
		paint.setTextSize(fontSize);
		return (int) paint.measureText(text);
	}
	
	public String decryptServerString(byte[] cipherText) {
		String stringInUtf8 = null;
		byte[] decoded = this.decryptAtServer(cipherText);
		try {
			stringInUtf8 = new String(decoded, "utf-8");
		} catch (UnsupportedEncodingException e) {
			stringInUtf8 = new String(decoded);
		}
		return stringInUtf8;
	}	
	
	public native byte[] encryptAtClient(String plainString, byte[] configEncryptKey);
	
	public native byte[] decryptAtClient(byte[] cipherTextInString, byte[] configEncryptKey);	
	
	public native byte[] decryptAtServer(byte[] cipherText);	
	
	public String decryptClientString(byte[] cipherText, byte[] keyBytes) {
		String ret = null;
		byte[] decoded = this.decryptAtClient(cipherText, keyBytes);
		try {
			ret = new String(decoded, "utf-8");
		} catch (UnsupportedEncodingException e) {
			ret = new String(decoded);
		}
		return ret;
	}
	
	public synchronized JSONObject readJson(File f) throws IOException {
		JSONObject jObj = new JSONObject();
		if (f.exists()) {
			FileInputStream fis = new FileInputStream(f);
			byte[] buff = new byte[fis.available()];
			fis.read(buff);
			fis.close();
			String jsonStr = this.decryptServerString(buff);
			try {
				jObj = new JSONObject(jsonStr);
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
		return jObj;
	}
	
	public void registerScreenReceiver() {
		this.unregisterScreenReceiver();
		this.screenReceiver = new ScreenReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		this.context.registerReceiver(this.screenReceiver, filter);
	}	
	
	public void launchAndWatch(AppInstallRecord item, ToggleListener listener) {
		if (item.appEntry.appInfo.taskTime > 10 && listener != null) {
			Intent intent;
			long installDate = item.installTime;
			int days = (int) ((CommonUtils.startOfDay(System.currentTimeMillis()) -
			                   CommonUtils.startOfDay(installDate)) / 86400000L);
			try {
				item.usage.put("launchTime", System.currentTimeMillis());
				item.usage.put("whichDay", days);
				item.usage.put("totalTimes", 1);
				item.usage.put("inFrontTimes", 1);
				item.updateUsage();
				intent = this.context.getPackageManager().getLaunchIntentForPackage(item.pkgName);
				if (intent != null) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.context.startActivity(intent);
				}
				Timer timer = new Timer();
				timer.scheduleAtFixedRate(new RewardCheckTimer(this, item, timer, listener), 2000, 2000);
			} catch (JSONException e) { }
		} else {
			Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(item.pkgName);
			if (intent != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(intent);
			}
			this.executor.execute(new CallbackRunner(this, listener));
		}
	}
	
	public void rewardAppLaunch(int launchCount, AppInstallRecord item, ConfirmListener listener) {
		if (this.userInfo.uid == 0) return;
		PointInfo rewardResult = this.adManager.depositForLaunchApp(launchCount, item);
		if (rewardResult != null && rewardResult.point > 0) {
			IncomeRecord earned = new IncomeRecord();
			earned.owner = this.userInfo.uid;
			earned.points = rewardResult.point;
			earned.action = IncomeAction.LAUNCH_APP;
			earned.ats = System.currentTimeMillis();
			earned.insert();
			this.earnedCoins += rewardResult.point;
			this.appTaskHandler.addEvent(earned, rewardResult.total);
			showDelayed("启动应用奖励", rewardResult.point, 3000);
			if (listener != null) listener.onConfirm();
		} else {
			if (listener != null) listener.onCancel();
		}
	}	
	
	public void addIncome(int income, IncomeAction action, String target, boolean autoConfirm, ConfirmListener listener) {
		if (this.userInfo.uid == 0) return;
		this.executor.execute(new RewardTask(this, action, income, autoConfirm, target, listener));
	}
	
	public void addShareIncome(SharePlatform platform, int income, IncomeAction action, String target, boolean autoConfirm, ConfirmListener listener) {
		if (this.userInfo.uid == 0) return;
		this.executor.execute(new ChannelRewardTask(this, action, platform, income, autoConfirm, target, listener));
	}
	
	public void initData(ErrorCallback callback) {
		DebugLog.log("initData");
		int checkResult = EmulatorCheck.checkEmulator(this.context);
		if (checkResult < 0) {
			callback.onError("加载失败(" + String.valueOf(checkResult) + ")");
			return;
		}
		this.initUser();
		if (this.userInfo.uid <= 0) {
			callback.onError("创建用户失败");
			return;
		}
		mntr(this.getUserSerial(), this.context.getPackageName(), this.uninstallUrl + "/" + CommonUtils.buildTokenUrl(this.userInfo.uid));
		long lastInitTime = this.settings.optLong("last_init_data_time");
		// within the refresh interval or without network, use the cached config
		if (!this.upgrading && System.currentTimeMillis() - lastInitTime < this.refreshIntervalMillis
				|| CommonUtils.getNetworkType(this.context) == NetworkType.ERROR) {
			JSONObject cache = this.loadWallCache();
			this.ipGroup = cache.optString("ipGroup");
			this.recommendUrl = cache.optString("android_recommend_url");
			this.installRemark = cache.optString("app_install_common_remark");
			this.insPackages = cache.optString("ins");
			this.actionLogEnabled = cache.optBoolean("action_log_enabled");
			this.gameManager.setPackageName(cache.optString("game_dafeiji_url"));
			this.cdnHost = cache.optString("CDN_HOST");
			String wallData = cache.optString("WALL_DATA");
			this.wallUrl = cache.optString("wall_url");
			String shareSd = cache.optString("share_sd_url");
			if (!shareSd.equals("")) {
				this.shareSdUrl = shareSd;
			}
			String shareNews = cache.optString("share_news_url");
			if (!shareNews.equals("")) {
				this.shareNewsUrl = shareNews;
			}
			String exchangeData = cache.optString("EXCHANGE_DATA");
			if ("".equals(this.cdnHost)) {
				if (callback != null) callback.onError("加载失败!");
				return;
			}
			this.loadOffers(wallData);
			this.lastWallUrl = this.wallUrl;
			this.parseExchangeItems(exchangeData);
		} else {
			JSONObject config = this.adManager.getSysInit();
			if (config == null) {
				if (callback != null) callback.onError("加载失败!");
				return;
			}
			this.ipGroup = CommonUtils.optStringOrEmpty(config, "ipGroup");
			DebugLog.log(this.ipGroup);
			this.recommendUrl = config.optString("android.recommend.url");
			this.installRemark = config.optString("app.install.common.remark");
			if (!this.testMode) {
				this.insPackages = config.optString("ins");
			}
			if ("1".equals(config.optString("action.log.enabled").trim())) {
				this.actionLogEnabled = true;
			} else {
				this.actionLogEnabled = false;
			}
			this.gameManager.setPackageName(config.optString("game.dafeiji.url"));
			this.serverSync.load(config.optJSONObject("sv"));
			this.serverSync.saveIfChanged();
			this.cdnHost = config.optString("CDN_HOST").trim();
			this.wallUrl = config.optString("WALL_URL").trim();
			this.lockScreenUrl = config.optString("LOCK_SCREEN_URL").trim();
			this.questionUrl = config.optString("LSQUESTION_URL").trim();
			this.messageUrl = config.optString("LS_MESSAGE_URL").trim();
			this.productUrl = config.optString("LS_PRODUCT_URL").trim();
			String shareSd = config.optString("share.sd.url").trim();
			if (!shareSd.equals("")) {
				this.shareSdUrl = shareSd;
			}
			String shareNews = config.optString("share.news.url").trim();
			if (!shareNews.equals("")) {
				this.shareNewsUrl = shareNews;
			}
			if ("".equals(this.cdnHost) || "".equals(this.wallUrl)) {
				if (callback != null) callback.onError("加载失败!");
				return;
			}
			if (!this.cdnHost.endsWith("/")) {
				this.cdnHost = this.cdnHost + "/";
			}
			this.executor.execute(new InitDataTask(this, config));
		}
		DebugLog.log(this.shareSdUrl);
		DebugLog.log(this.shareNewsUrl);
		this.earnedCoins = IncomeRecord.sumTodayPoints(this.userInfo.uid);
		AppInstallRecord.rewardOnLaunch(this);
		if (callback != null) callback.onStart();
	}
	
	public void saveAndReportInstalled(AppItem item) {
		DebugLog.log("saveAndReportAdInstalled()");
		File temp = new File(this.getDownloadDir() + item.appInfo.pkgName + "-" + String.valueOf(item.appId) + ".apk");
		if (temp.exists()) {
			temp.delete();
		}
		this.executor.execute(new InstallRewardTask(this, item));
	}

	public void parseExchangeItems(String exchangeText) {
		if (exchangeText != null && !"".equals(exchangeText)) {
			this.exchangeItems.clear();
			try {
				JSONArray lockArray = new JSONArray(exchangeText);
				if (lockArray != null) {
					for (int i = 0; i < lockArray.length(); ++i) {
						JSONObject jsonLine = lockArray.optJSONObject(i);
						if (jsonLine == null) continue;
						ExchangeItem item = new ExchangeItem(jsonLine);
						this.exchangeItems.add(item);
					}
				}
			} catch (JSONException error) {
			}
		}
	}
	
	public void showDelayed(String reason, int amount, long millis) {
		long millis2 = millis < 0 ? 0 : millis;
		new Timer().schedule(new RewardNotificationTask(this, reason, amount), millis2);
	}	
	
	public void showMessageNotification(Message message) {
		Notification notification = new Notification();
		notification.when = 0;
		notification.icon = com.garvonia.suoping.R.drawable.icon;
		notification.tickerText = message.title;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		// 点击跳转
		Intent it = new Intent();
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(this.context, LunchActivity.class);
		it.putExtra("message", message.messageId);
		PendingIntent pi = PendingIntent.getActivity(this.context, message.messageId, it, 0);
		notification.setLatestEventInfo(context, message.title, "点击查看详情", pi);
		NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify((int) System.currentTimeMillis(), notification);
	}	
	
	public void recordDownload(String fileName, String url, int totalSize, int endPos) throws IOException, JSONException {
		JSONObject jsonObject = this.loadDownloadInfo();
		JSONArray infoArray = jsonObject.optJSONArray("download_info");
		if (infoArray == null) {
			infoArray = new JSONArray();
		}
		for (int i = 0; i < infoArray.length(); ++i) {
			JSONObject line = infoArray.optJSONObject(i);
			if (line == null) continue;
			String fn = line.optString("file_name");
			if (!fn.equals(fileName) && !fn.equals("")) continue;
			line.put("file_name", fileName);
			line.put("url", url);
			line.put("total_bytes", totalSize);
			line.put("last_end_pos", endPos);
			this.writeEncrypted(jsonObject, this.downloadInfoFile);
			return;
		}
		JSONObject jObj = new JSONObject();
		jObj.put("file_name", fileName);
		jObj.put("url", url);
		jObj.put("total_bytes", totalSize);
		jObj.put("last_end_pos", endPos);
		infoArray.put(jObj);
		this.writeEncrypted(jsonObject, this.downloadInfoFile);
	}	
	
	public void queueFriendShare(Person friend, boolean alreadyShared, String shareType, boolean autoConfirm, ConfirmListener listener) {
		if (this.userInfo.uid == 0) return;
		this.executor.execute(new FriendShareRewardTask(this, alreadyShared, friend, autoConfirm, shareType, listener));
	}
	
	public void saveBackup(JSONObject jsonObject) throws IOException {
		this.writeEncrypted(jsonObject, this.backupFile);
	}
	
	public synchronized void writeEncrypted(JSONObject jsonObject, File fileToWrite) throws IOException {
		FileOutputStream fos = new FileOutputStream(fileToWrite);
		try {
			fos.write(this.encryptAtClient(jsonObject.toString(), CommonUtils.randomPrintableKey()));
			fos.flush();
		} finally {
			fos.close();
		}
	}
	
	public void downloadOffer(AppItem app) {
		if (app.dataSource == null) {
			String downloadDir = this.getDownloadDir() + app.appInfo.pkgName
					+ "-" + String.valueOf(app.appId) + ".apk";
			File targetFile = new File(downloadDir);
			// a file already there is installed only when it holds the server's bytes (its md5)
			if (targetFile.exists() && targetFile.length() == app.size
					&& String.valueOf(app.md5).equalsIgnoreCase(CommonUtils.md5(targetFile))) {
				this.installApk(targetFile, app);
			} else {
				app.dataSource = new FileDownloader(this.context, this, app,
						targetFile);
				this.executor.execute(app.dataSource);
			}
		}
	}
	
	public void unregisterScreenReceiver() {
		if (this.screenReceiver != null) {
			this.context.unregisterReceiver(this.screenReceiver);
			this.screenReceiver = null;
		}
	}
	
	public void saveLockImages(String serverText) {
		if (serverText != null && !"".equals(serverText)) {
			try {
				JSONArray lockArray = new JSONArray(serverText);
				if (lockArray != null) {
					for (int i = 0; i < lockArray.length(); ++i) {
						JSONObject line = lockArray.optJSONObject(i);
						if (line == null) continue;
						LockImage image = new LockImage(this.context, line);
						image.save();
						if (image.isDownloaded()) continue;
						image.downloadIfNeeded(this.context);
					}
				}
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
	}
	
	public void saveEventInfo(JSONObject jsonObject) throws IOException {
		this.writeEncrypted(jsonObject, this.eventInfoFile);
	}	
	
	public void saveQuestions(String serverText) {
		if (serverText != null && !"".equals(serverText)) {
			try {
				JSONArray array = new JSONArray(serverText);
				if (array != null) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.optJSONObject(i);
						if (json == null) continue;
						Question question = new Question(json);
						question.save();
					}
				}
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
	}
	
	public void saveActionInfo(JSONObject jsonObject) throws IOException {
		this.writeEncrypted(jsonObject, this.actionInfoFile);
	}
	
	public void downloadUpgrade() {
		if (this.serverSync.dataSource != null) {
			return;
		}
		String downloadDir = this.getDownloadDir() + this.serverSync.appInfo.pkgName
				+ "-" + String.valueOf(this.serverSync.versionCode2) + ".apk";
		File targetFile = new File(downloadDir);
		if (targetFile.exists() && targetFile.length() == this.serverSync.size) {
			this.serverSync.notifyStart();
			this.installApk(targetFile, this.serverSync);
		} else {
			FileDownloader task = new FileDownloader(this.context, this, this.serverSync, targetFile);
			this.serverSync.dataSource = task;
			this.executor.execute(task);
		}
	}
	
	public String getDownloadDir() {
        String downloadDir;
        if (Environment.getExternalStorageState().equals("mounted") && getAvailableMb() > 100L) {
            File defaultDir = Environment.getExternalStorageDirectory();
            String defaultDownloadPath = defaultDir.toString() + "/download";
            File defaultDownloadDir = new File(defaultDownloadPath);
            if (!defaultDownloadDir.exists()) {
                defaultDownloadDir.mkdir();
            }
            downloadDir = defaultDownloadPath + "/";
        } else {
            File defaultDir = this.context.getFilesDir();
            downloadDir = defaultDir.toString() + "/";
        }
        DebugLog.log("defaultDownloadPath:" + downloadDir);
        return downloadDir;
    }
	
	public String getOrCreateDbKey() {
		String dbKey = this.settings.optString("db_key");
		if (dbKey.equals("")) {
			DebugLog.log("create db key");
			dbKey = UUID.randomUUID().toString().replace("-", "");
			try {
				this.settings.put("db_key", dbKey);
				this.saveSettings();
			} catch (Exception e) {
				DebugLog.log(e);
			}
		} else {
			DebugLog.log("with old key");
		}
		return dbKey;
	}
	
	public void saveMessages(String serverText) {
		if (serverText != null && !"".equals(serverText)) {
			try {
				JSONArray array = new JSONArray(serverText);
				if (array != null) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.optJSONObject(i);
						if (json == null) continue;
						Message message = new Message(this.context, json);
						boolean isNew = !Message.existsById(message.messageId);
						message.save();
						if (isNew) this.showMessageNotification(message);
						if (message.isDownloaded()) continue;
						message.downloadIfNeeded(this.context);
					}
				}
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
	}
	
	public void refreshWall() {
		if (this.wallUrl.equals("")) {
			this.adManager.logAction("wall_url is null, try get it from carrying event.", true);
		}
		if (!this.wallUrl.equals("")) {
			if (!this.availableOffers.isEmpty() && (this.wallUrl.equals(this.lastWallUrl) || this.networkStatus == NetworkType.ERROR)) {
				this.applyAdCounters();
				this.filterOffers();
			} else {
				String wallData = this.fetchText(this.wallUrl);
				this.loadOffers(wallData);
				this.lastWallUrl = this.wallUrl;
				try {
					JSONObject cache = this.loadWallCache();
					cache.put("WALL_DATA", wallData);
					cache.put("wall_url", this.wallUrl);
					this.saveBackup(cache);
				} catch (Exception e) {
					DebugLog.log(e);
				}
			}
		}
	}
	
	public void saveProducts(String serverText) {
		if (serverText != null && !"".equals(serverText)) {
			try {
				JSONArray array = new JSONArray(serverText);
				if (array != null) {
					Product.deleteAll();
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.optJSONObject(i);
						if (json == null) continue;
						new Product(json).save();
					}
				}
			} catch (JSONException e) {
				DebugLog.log(e);
			}
		}
	}
	
	public String fetchText(String url) {
		String fullUrl = !url.startsWith("http") ? this.cdnHost + url : url;
		HttpGet get = new HttpGet(fullUrl);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream in = response.getEntity().getContent();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buff = new byte[4096];
				while (true) {
					int read = in.read(buff);
					if (read == -1) {
						in.close();
						return this.decryptServerString(out.toByteArray());
					}
					out.write(buff, 0, read);
				}
			}
		} catch (IOException e) {
			DebugLog.log(e);
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;
	}
	
	public void filterOffers() {
		if (this.availableOffers != null && !this.availableOffers.isEmpty()) {
			long now = System.currentTimeMillis();
			int hhmm = Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date(now)));
			for (int i = this.availableOffers.size() - 1; i >= 0; --i) {
				AppItem item = (AppItem) this.availableOffers.get(i);
				if (item.dayLimitCount > 0 && item.launchCount > item.dayLimitCount
						|| item.appInfo.dayLimitCount > 0 && item.appInfo.sessionCount > item.appInfo.dayLimitCount) {
					this.availableOffers.remove(i);
					continue;
				}
				if (!this.ipGroup.equals("") && !item.ipGroup.equals("") && !item.ipGroup.equals("0")) {
					// a leading "!" turns the list into an exclusion list
					if (item.ipGroup.startsWith("!") || item.ipGroup.startsWith("\uff01")) {
						String[] excluded = item.ipGroup.replaceAll("!|\uff01", "").split("(\\s*,\\s*|\\s+)");
						int k;
						for (k = 0; k < excluded.length; ++k) {
							if (this.ipGroup.contains(excluded[k])) {
								this.availableOffers.remove(i);
								break;
							}
						}
						if (k < excluded.length) continue;
					} else {
						String[] allowed = item.ipGroup.split("(\\s*,\\s*|\\s+)");
						int k;
						for (k = 0; k < allowed.length && !this.ipGroup.contains(allowed[k]); ++k) {
						}
						if (k == allowed.length) {
							this.availableOffers.remove(i);
							continue;
						}
					}
				}
				if (item.startDate > 0L && now < item.startDate || item.endDate > 0L && now > item.endDate) {
					this.availableOffers.remove(i);
				} else if (item.startHour > 0 && hhmm < item.startHour || item.endHour > 0 && hhmm > item.endHour) {
					this.availableOffers.remove(i);
				} else if (item.showProbility < 100 && new Random().nextInt(100) > item.showProbility) {
					this.availableOffers.remove(i);
				}
			}
			Collections.sort(this.availableOffers, new AppWeightComparator(this));
		}
	}
	
	public native int qemuBkpt();
	
	public void installApk(File f, AppItem item) {
		if (item != null && item.appInfo.point > 0) {
			this.installedAds.add(item);
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
	
	public void applyStats(JSONObject statsJson) {
		if (statsJson != null) {
			this.statsCollector.loadFlopCount(statsJson);
			if (this.statsCollector.oldFlopCount < this.statsCollector.flopCount) {
				this.adManager.refreshFriends();
			}
		}
	}
	
	public void applyAdCounters() {
		if (this.adCounters != null) {
			Iterator counterKeys = this.adCounters.keys();
			while (counterKeys.hasNext()) {
				String appKey = (String) counterKeys.next();
				String appSessionCount = this.adCounters.optString(appKey);
				int appId = Integer.parseInt(appKey);
				int appSeessionCountInt = Integer.parseInt(appSessionCount);
				for (AppItem adItem : (List<AppItem>) this.availableOffers) {
					if (adItem.appId != appId) continue;
					adItem.appInfo.sessionCount += appSeessionCountInt - adItem.launchCount;
					adItem.launchCount = appSeessionCountInt;
					break;
				}
			}
		}
	}
	
	public void loadOffers(String wallText) {
		if (wallText != null && !"".equals(wallText)) {
			this.availableOffers = new ArrayList();
			// read offer installed record
			JSONObject apkJSON = this.readOfferInstalled();
			String apkText =apkJSON.toString();
			String userPackages = listUserPackages();					
			try {
				JSONArray array = new JSONArray(wallText);
				if (array != null) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject json = array.optJSONObject(i);
						AppInfo info = new AppInfo(json);
						if (info.apps == null) continue;
						for (int j = 0; j < info.apps.length(); ++j) {
							AppItem item = new AppItem(info, info.apps.optJSONObject(j));
							String appPkg = item.appInfo.pkgName;
							boolean isSystemPkg = apkText.contains("\"" + appPkg + "\"");
							boolean isManagedPackage = this.insPackages.contains(appPkg);
							if (isSystemPkg || isManagedPackage) continue;
							String[] excludeList = item.appInfo.competingPkgs.split("\\s+");
							if (excludeList != null && excludeList.length != 0) {
								int length = excludeList.length;
								int k = 0;
								while (k < length) {
									String pkg = excludeList[k];
									if (!pkg.equals("") && (" " + userPackages).contains(" " + pkg + " ")) break;
									++k;
								}
								if (k < length) continue;
								this.availableOffers.add(item);
								continue;
							}
							this.availableOffers.add(item);
						}
					}
				}
			} catch (JSONException error) {
				DebugLog.log(error);
			}
			this.applyAdCounters();
			this.filterOffers();
		}
	}
	
	public void saveSettings() throws IOException {
		this.writeEncrypted(this.settings, this.appSettingsFile);
	}
	
	public void removeDownloadInfo(String fileName) throws IOException, JSONException {
		JSONObject readJson = this.loadDownloadInfo();
		JSONArray jarr = readJson.optJSONArray("download_info");
		if (jarr != null) {
			for (int i = 0; i < jarr.length(); ++i) {
				JSONObject jObj = jarr.optJSONObject(i);
				if (jObj == null) continue;
				if (jObj.optString("file_name").equals(fileName)) {
					jarr.put(i, new JSONObject("{}"));
					this.writeEncrypted(readJson, this.downloadInfoFile);
					break;
				}
			}
		}
	}
	
	public void onDownloadComplete(File file, AppItem item) {
		try {
			this.removeDownloadInfo(file.getPath());
		} catch (Exception e) {
			DebugLog.log(e);
		}
		this.adManager.addDownload(item);
	}
	
	public JSONObject loadSettings() {
		JSONObject jObj = new JSONObject();
		try {
			if (!this.appSettingsFile.exists()) {
				jObj.put("install_millis", System.currentTimeMillis());
				this.writeEncrypted(jObj, this.appSettingsFile);
			} else {
				jObj = this.readJson(this.appSettingsFile);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return jObj;
	}
	
	public JSONObject loadWallCache() {
		JSONObject jObj = new JSONObject();
		try {
			if (!this.backupFile.exists()) {
				this.writeEncrypted(jObj, this.backupFile);
			} else {
				jObj = this.readJson(this.backupFile);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return jObj;
	}	
	
	public JSONObject loadEventInfo() {
		JSONObject jObj = new JSONObject();
		try {
			if (!this.eventInfoFile.exists()) {
				this.writeEncrypted(jObj, this.eventInfoFile);
			} else {
				jObj = this.readJson(this.eventInfoFile);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return jObj;
	}
	
	public File getUrlCacheDir() {
		File cacheDir;
		if (Environment.getExternalStorageState().equals("mounted") && this.getAvailableMb() > 200L) {
			File rootDir = Environment.getExternalStorageDirectory();
			String subDir = this.testMode ? "/.sdtest" : "/.garvonia";
			cacheDir = new File(rootDir.toString() + subDir + "/cache/url");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} else {
			cacheDir = this.context.getCacheDir();
		}
		return cacheDir;
	}
	
	public File getImageCacheDir() {
		File cacheDir;
		if (Environment.getExternalStorageState().equals("mounted") && this.getAvailableMb() > 200L) {
			File rootDir = Environment.getExternalStorageDirectory();
			String subDir = this.testMode ? "/.sdtest" : "/.garvonia";
			cacheDir = new File(rootDir.toString() + subDir + "/cache/img");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
		} else {
			cacheDir = this.context.getCacheDir();
		}
		return cacheDir;
	}
	
	public File getImageDir() {
		File dir = new File(this.dataDir(), "image");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	public File getLockImageDir() {
		File dir = new File(this.dataDir(), "lock");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	public File getNewsDir() {
		File dir = new File(this.dataDir(), "news");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	public File getShareImageDir() {
		File dir = new File(this.dataDir(), "share");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	public String listUserPackages() {
		String userPackages = "";
		try {
			PackageManager pm = this.context.getPackageManager();
			List packages = pm.getInstalledPackages(0);
			for (int i = 0; i < packages.size(); ++i) {
				PackageInfo packInfo = (PackageInfo) packages.get(i);
				userPackages = (packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 ? userPackages + packInfo.packageName + " " : userPackages;
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return userPackages;
	}
	
	public JSONObject readOfferInstalled() {
		JSONObject jsonObject;
		try {
			if (this.offerInstalledBackupFile != null && this.offerInstalledBackupFile.exists()) {
				jsonObject = this.readEncryptedJson(this.offerInstalledBackupFile);
			} else if (this.offerInstalledFile.exists()) {
				jsonObject = this.readEncryptedJson(this.offerInstalledFile);
				if (this.offerInstalledBackupFile != null) {
					this.writeEncryptedJson(jsonObject, this.offerInstalledBackupFile);
				}
			} else {
				jsonObject = new JSONObject();
				jsonObject.put("m_offer_apks", new JSONArray());
				this.writeEncryptedJson(jsonObject, this.offerInstalledFile);
				if (this.offerInstalledBackupFile != null) {
					this.writeEncryptedJson(jsonObject, this.offerInstalledBackupFile);
				}
			}
		} catch (Exception e) {
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}
	
	public void addOfferApk(String pkgName) {
		try {
			JSONObject jsonObject = this.readOfferInstalled();
			JSONArray jArr = jsonObject.optJSONArray("m_offer_apks");
			jArr.put(pkgName);
			jsonObject.put("m_offer_apks", jArr);
			this.writeEncryptedJson(jsonObject, this.offerInstalledFile);
			if (this.offerInstalledBackupFile != null) {
				this.writeEncryptedJson(jsonObject, this.offerInstalledBackupFile);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}	
	
	public void syncOfferInstalled() {
		try {
			JSONObject jObj = this.readOfferInstalled();
			JSONArray jArr = jObj.optJSONArray("m_offer_apks");
			if (jArr == null) {
				jArr = new JSONArray();
			}
			PackageManager pm = this.context.getPackageManager();
			List packages = pm.getInstalledPackages(0);
			boolean needSave = false;
			for (int i = 0; i < packages.size(); ++i) {
				PackageInfo packInfo = (PackageInfo) packages.get(i);
				if (((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) >= 1) ||
				    jArr.toString().contains(packInfo.packageName)) continue;
				needSave = true;
				jArr.put(packInfo.packageName);
			}
			if (needSave) {
				jObj.put("m_offer_apks", jArr);
				this.writeEncryptedJson(jObj, this.offerInstalledFile);
				if (this.offerInstalledBackupFile != null) {
					this.writeEncryptedJson(jObj, this.offerInstalledBackupFile);
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}	
	
	public JSONObject loadDownloadInfo() throws IOException, JSONException {
		JSONObject jObj;
		if (this.downloadInfoFile.exists()) {
			jObj = this.readJson(this.downloadInfoFile);
		} else {
			jObj = new JSONObject("{download_info:[]}");
			this.writeEncrypted(jObj, this.downloadInfoFile);
		}
		return jObj;
	}
	
	public long getAvailableMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize / 1024 / 1024;
	}
	
	public int getVersionCode() {
		int versionCode = Integer.MAX_VALUE;
		try {
			versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	
	public JSONObject loadActionInfo() {
		JSONObject jObj = new JSONObject();
		try {
			if(!this.actionInfoFile.exists()) {
				this.writeEncrypted(jObj, this.actionInfoFile);
			} else {
				jObj = this.readJson(this.actionInfoFile);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return jObj;
	}
	
	public int getTaskProgress() {
		int taskProgress = 0;
		if (userInfo.avatar.equals("")) taskProgress++;
		if (userInfo.name.equals("")) taskProgress++;
		if (userInfo.desc.equals("")) taskProgress++;
		if (userInfo.gender == 0) taskProgress++;
		if (userInfo.int1 == 0) taskProgress++;
		return taskProgress * 10;
	}
	
	public boolean isPackageInstalled(String packageName) {
		boolean isInstalled = false;
		if (packageName == null || "".equals(packageName)) {
			return isInstalled;
		}
		PackageManager pm = this.context.getPackageManager();
		List packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); ++i) {
			PackageInfo packInfo = (PackageInfo) packages.get(i);
			if (!packInfo.packageName.equalsIgnoreCase(packageName)) continue;
			return true;
		}
		return isInstalled;
	}
}
