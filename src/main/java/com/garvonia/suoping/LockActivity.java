/*
 * Runs a full-screen lock-screen activity. onCreate fetches the AppMain singleton, records the
 * start of the current day and the next reward value, picks a random offer to derive giftIndex,
 * loads the home image items, and only then builds the view tree. That order matters because
 * createRootView and createRingsView read items, hasInternet, giftIndex and unlockValue. The view
 * tree is a gallery under a column holding a control row, a clock, an optional info overlay and a
 * three-ring swipe row. A TimeReceiver is registered after the content is set and unregistered in
 * onDestroy; refreshTime updates the clock through ClockTextUpdater on the UI thread.
 */
package com.garvonia.suoping;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.dialog.LockFeature;
import com.garvonia.suoping.database.LockImageBase;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.view.RingView;
import com.garvonia.suoping.view.VerGalary;

import java.util.List;

public class LockActivity extends Activity
{
    // 状态
    boolean isShown = false;
    boolean isClosed = false;
    boolean isShowing = false;
    boolean isRunning = true;

    // 资源
    AppMain app;

    // 系统
    TimeReceiver timeReceiver;    // 时间监听器
    Camera camera;                // 相机对象

    // UI组件
    ImageView heartButton;        // 收藏按钮
    RingView giftRing;            // 礼品环
    RingView unlockRing;          // 解锁环
    RingView swipeRing;           // 滑动环
    LinearLayout toolRow;         // 工具栏
    TextView titleView;           // 标题
    TextView descView;            // 描述
    TextView timeText;            // 时间
    TextView dateText;            // 日期

    // 数据
    int lockState;
    /**
     * This value is passed to the gift ring when there is no internet item, and it stays 0 when no
     * offer is available.
     */
    int giftIndex = 0;
    LockImageBase currentItem;    // 当前锁屏项
    AppItem redPacket;            // 红包
    /**
     * Loaded in onCreate; its first element decides hasInternet and becomes currentItem.
     */
    List items;
    boolean hasInternet;          // 有网络
    /**
     * Set in onCreate to CommonUtils.startOfDay of the creation time.
     */
    long startTime;               // 基准时间

    // 滑动参数
    int unlockValue;
    /**
     * Computed in createRingsView from the screen width; see the worked numbers there.
     */
    int swipeWidth;
    int tipHeight;

    // ========================================
    // 根视图
    // ========================================

    private View createRootView() {
        // Layering matters here: the gallery, if present, is added to rootLayer first, and
        // contentColumn is added last, so it draws on top of the images.
        FrameLayout rootLayer = new FrameLayout(this);
        rootLayer.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        // 布局
        LinearLayout contentColumn = new LinearLayout(this);
        contentColumn.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        contentColumn.setOrientation(LinearLayout.VERTICAL);

        // 加载锁屏内容
        if (items.isEmpty()) {
            contentColumn.setBackgroundResource(R.drawable.lock_screen);
        } else {
            VerGalary galary = new VerGalary(this, items);
            currentItem = (LockImageBase)items.get(0);
            currentItem.setSortTime(System.currentTimeMillis());
            galary.setOnImageChangeListener(new LockItemUpdater(this));
            rootLayer.addView(galary);
        }

        // 添加收藏按钮、功能区
        if (currentItem != null) {
            LinearLayout controlRow = new LinearLayout(this);
            int margin = app.dpToPx(5);
            int heartSize = margin * 8;
            controlRow.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            controlRow.setGravity(Gravity.RIGHT);
            controlRow.setPadding(margin, margin, margin, margin * 2);
            controlRow.setOrientation(LinearLayout.HORIZONTAL);

            // 显示工具栏
            if (app.updateChecker.torchEnabled || app.updateChecker.cameraEnabled ||
                (app.updateChecker.gameDafeijiEnabled && app.isPackageInstalled(app.gameManager.appInfo.pkgName))) {
                toolRow = new LinearLayout(this);
                toolRow.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                toolRow.setOrientation(LinearLayout.HORIZONTAL);

                if (app.updateChecker.gameDafeijiEnabled && app.isPackageInstalled(app.gameManager.appInfo.pkgName)) {
                    toolRow.addView(createToolButton(LockFeature.GAME_DAFEIJI));
                }
                if (app.updateChecker.torchEnabled) {
                    toolRow.addView(createToolButton(LockFeature.TORCH));
                }
                if (app.updateChecker.cameraEnabled) {
                    toolRow.addView(createToolButton(LockFeature.CAMERA));
                }

                controlRow.addView(toolRow);
                controlRow.addView(createSettingsButton());
            }

            // 收藏按钮
            heartButton = new ImageView(this);
            heartButton.setLayoutParams(new LayoutParams(margin * 9, heartSize));
            heartButton.setPadding(margin * 2, margin, margin, margin);
            heartButton.setImageResource(R.drawable.heart);
            heartButton.setOnClickListener(new CollectClickListener(this));
            if (currentItem.priority > 0L) {
                // INVISIBLE rather than GONE keeps the heart's space, so the row does not shift
                // when it is hidden.
                heartButton.setVisibility(View.INVISIBLE);
            }
            controlRow.addView(heartButton);

            contentColumn.addView(controlRow);
        }

        // 添加时间显示
        LinearLayout timeRow = new LinearLayout(this);
        timeRow.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, app.channelReader.screenHeight / 2));
        timeRow.setGravity(Gravity.BOTTOM);
        timeRow.addView(createTimeView());
        contentColumn.addView(timeRow);

        // 添加提示环和文字
        FrameLayout overlay = new FrameLayout(this);
        overlay.setLayoutParams(new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        if (app.updateChecker.showLsText) {
            // Alpha 80 of 255 dims the overlay. Without showLsText the overlay stays transparent
            // and holds only the hint.
            overlay.setBackgroundColor(Color.BLACK);
            overlay.getBackground().setAlpha(80);
            overlay.addView(createInfoView(currentItem));
        }
        overlay.addView(createHintView());
        contentColumn.addView(overlay);

        rootLayer.addView(contentColumn);
        return rootLayer;
    }

    private View createToolButton(LockFeature feature) {
        int margin = app.dpToPx(5);
        int iconPadding = margin * 2;
        LinearLayout cell = new LinearLayout(this);
        cell.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cell.setBackgroundColor(Color.BLACK);
        cell.getBackground().setAlpha(128);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(this);
        // The icon box is 10 by 8 units of dpToPx(5). The divider's 4-unit height plus its 2-unit
        // top and bottom margins also totals 8, so the divider matches the icon height.
        icon.setLayoutParams(new LayoutParams(iconPadding * 5, iconPadding * 4));
        icon.setPadding(iconPadding, margin, iconPadding, margin);
        View.OnClickListener handler = null;
        int resId = 0;

        // Each of the three features picks its own icon and listener; only LightToggleListener
        // also receives the icon view.
        switch (feature) {
            case TORCH:
                resId = R.drawable.light;
                handler = new LightToggleListener(this, icon);
                break;
            case CAMERA:
                resId = R.drawable.camera;
                handler = new CameraClickListener(this);
                break;
            case GAME_DAFEIJI:
                resId = R.drawable.airplane;
                handler = new LaunchAppClickListener(this);
                break;
        }

        icon.setImageResource(resId);
        icon.setOnClickListener(handler);
        cell.addView(icon);

        LinearLayout divider = new LinearLayout(this);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(app.dpToPx(1), margin * 4);
        dividerParams.setMargins(0, iconPadding, 0, iconPadding);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.WHITE);
        cell.addView(divider);

        return cell;
    }

    private View createInfoView(LockImageBase item) {
        int pad = app.dpToPx(10);
        LinearLayout column = new LinearLayout(this);
        column.setLayoutParams(new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        column.setPadding(pad, pad, pad, pad);
        column.setOrientation(LinearLayout.VERTICAL);

        // 添加标题
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18F);
        if (item == null) {
            titleView.setText(R.string.lockscreen_title);
        } else {
            titleView.setText(item.title);
        }
        column.addView(titleView);

        // 添加分割线
        LinearLayout line = new LinearLayout(this);
        line.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, app.dpToPx(1)));
        line.setBackgroundColor(Color.WHITE);
        column.addView(line);

        // 添加详细信息
        descView = new TextView(this);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(18F);
        if (item == null) {
            descView.setText(R.string.lockscreen_desc);
        } else {
            descView.setText(item.description);
        }
        column.addView(descView);

        return column;
    }

    /**
     * Builds a standalone rounded panel with corner radius pad/2 and alpha 180. It holds a check
     * icon, 5 pad square with 3 pad side margins, above a centred label, and is returned without
     * being attached to any parent.
     */
    final View createCollectedView() {
        int pad = app.dpToPx(10);
        LinearLayout panel = new LinearLayout(this);
        panel.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(pad, pad, pad, pad);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setBackgroundDrawable(
            CommonUtils.createRoundedDrawable(pad / 2, Color.BLACK));
        panel.getBackground().setAlpha(180);

        // 添加对号图标
        ImageView checkIcon = new ImageView(this);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
            pad * 5, pad * 5);
        iconParams.setMargins(pad * 3, 0, pad * 3, pad);
        checkIcon.setLayoutParams(iconParams);
        checkIcon.setImageResource(R.drawable.checkmark_white);
        panel.addView(checkIcon);

        // 添加文字
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18F);
        textView.setLayoutParams(new LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText("\u5DF2\u6536\u85CF");
        panel.addView(textView);

        return panel;
    }

    private View createSettingsButton() {
        int margin = app.dpToPx(5);
        int iconPadding = margin * 2;
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        container.setBackgroundColor(Color.BLACK);
        container.getBackground().setAlpha(128);
        container.setOrientation(LinearLayout.HORIZONTAL);

        // 添加齿轮图标
        ImageView gearIcon = new ImageView(this);
        gearIcon.setLayoutParams(new LayoutParams(iconPadding * 5, iconPadding * 4));
        gearIcon.setPadding(iconPadding, margin, iconPadding, margin);
        gearIcon.setImageResource(R.drawable.gear);
        // The listener is given the whole container, not just the gear icon.
        gearIcon.setOnClickListener(new BarToggleListener(this, container));
        container.addView(gearIcon);

        return container;
    }

    private View createTimeView() {
        int margin = app.dpToPx(10);
        LinearLayout panel = new LinearLayout(this);
        panel.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        panel.setPadding(margin, 0, 0, margin);
        panel.setOrientation(LinearLayout.VERTICAL);

        // 添加时间文字
        timeText = new TextView(this);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(60F);
        panel.addView(timeText);

        // 添加日期文字
        dateText = new TextView(this);
        dateText.setTextColor(Color.WHITE);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextSize(16F);
        panel.addView(dateText);

        // Called only after timeText and dateText are assigned. During onCreate this runs on the
        // UI thread, where runOnUiThread executes the updater at once, so the clock is filled
        // before the first draw.
        refreshTime();
        return panel;
    }

    private View createHintView() {
        int margin = app.dpToPx(20);
        LinearLayout hintLayout = new LinearLayout(this);
        hintLayout.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        hintLayout.setPadding(margin, 0, margin, margin);
        hintLayout.setGravity(Gravity.BOTTOM);
        hintLayout.setOrientation(LinearLayout.VERTICAL);
        hintLayout.addView(createRingsView());

        TextView hintText = new TextView(this);
        hintText.setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        hintText.setPadding(0, margin, 0, 0);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextSize(14F);
        hintText.setTextColor(Color.WHITE);
        hintText.setText("\u5DE6\u6ED1\u4E0B\u8F7D\u62FF\u7EA2\u5305");
        hintLayout.addView(hintText);

        return hintLayout;
    }

    private View createRingsView() {
        int ringR = app.dpToPx(35);
        // Worked example: with screen width 1080, dpToPx(20)=60 and dpToPx(35)=105, swipeWidth is
        // 540-60-315 = 165 and barWidth is (165+105)*2 = 540. The row is 1080 minus the 2*60 hint
        // padding, or 960 wide. Removing the two 210-pixel rings leaves exactly 540, so the swipe
        // bar fills the gap between the rings.
        swipeWidth = app.channelReader.screenWidth / 2 - app.dpToPx(20) - app.dpToPx(35) * 3;
        RelativeLayout row = new RelativeLayout(this);
        row.setLayoutParams(new RelativeLayout.LayoutParams(
            LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // 左侧礼品环
        Bitmap giftBmp = BitmapFactory.decodeResource(getResources(),
            hasInternet ? R.drawable.lc_internet : R.drawable.lc_gift);
        // When there is an internet item, the gift ring shows lc_internet with value 0; otherwise
        // it shows lc_gift with giftIndex.
        giftRing = new RingView(this, ringR, giftBmp, hasInternet ? 0 : giftIndex);
        RelativeLayout.LayoutParams giftRingParams =
            new RelativeLayout.LayoutParams(ringR * 2, ringR * 2);
        giftRingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        giftRingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        giftRing.setLayoutParams(giftRingParams);
        row.addView(giftRing);

        // 右侧解锁环
        Bitmap unlockBmp = BitmapFactory.decodeResource(getResources(), R.drawable.lc_unlock);
        unlockRing = new RingView(this, ringR, unlockBmp, unlockValue);
        RelativeLayout.LayoutParams unlockRingParams =
            new RelativeLayout.LayoutParams(ringR * 2, ringR * 2);
        unlockRingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        unlockRingParams.addRule(RelativeLayout.CENTER_VERTICAL);
        unlockRing.setLayoutParams(unlockRingParams);
        row.addView(unlockRing);

        // 中间滑动环
        int barWidth = (swipeWidth + ringR) * 2;
        swipeRing = new RingView(this, ringR, barWidth);
        RelativeLayout.LayoutParams swipeRingParams =
            new RelativeLayout.LayoutParams(barWidth, ringR * 2);
        swipeRingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        swipeRing.setLayoutParams(swipeRingParams);
        row.addView(swipeRing);

        // 添加触摸监听
        swipeRing.setOnTouchListener(new SlideUnlockListener(this, barWidth, ringR));

        return row;
    }

    // ========================================
    // 事件处理
    // ========================================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot close the lock screen. Other keys return false as
        // unhandled, without being passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must run before setContentView. The two flags let the window show
        // over the keyguard and ask the system to dismiss it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        app = AppMain.getInstance(this);
        startTime = CommonUtils.startOfDay(System.currentTimeMillis());
        unlockValue = app.taskManager.nextReward();

        // 加载红包
        if (!app.availableOffers.isEmpty()) {
            // The isEmpty guard ensures size()-1 is at least 0. Without offers, redPacket stays
            // null and giftIndex stays 0.
            int index = CommonUtils.randomInRange(0, app.availableOffers.size() - 1);
            redPacket = (AppItem)app.availableOffers.get(index);
            // giftIndex adds the offer's own point to the value CommonUtils.sumIntValues returns
            // for its points.
            giftIndex = redPacket.appInfo.point + CommonUtils.sumIntValues(redPacket.appInfo.points);
        }

        items = LockImageBase.loadHomeImages(this);
        // hasInternet becomes true only when the first loaded item is a Message; an empty list
        // leaves it false.
        if (!items.isEmpty() && items.get(0) instanceof Message) {
            hasInternet = true;
        }

        // The content is built before the receiver is registered, so the first tick always finds
        // timeText and dateText in place.
        setContentView(createRootView());
        registerTimeReceiver();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy so that no broadcast reaches the
        // activity after teardown begins.
        unregisterTimeReceiver();
        super.onDestroy();
    }

    // ========================================
    // 时间相关
    // ========================================

    private void registerTimeReceiver() {
        // Unregistering first keeps a repeated call from leaving two live receivers. The filter
        // covers minute ticks, manual time changes and date changes.
        unregisterTimeReceiver();
        timeReceiver = new TimeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(timeReceiver, filter);
    }

    private void unregisterTimeReceiver() {
        // Skipped when no receiver has ever been registered.
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
            DebugLog.log("unregisterTimeTick");
        }
    }

    final void refreshTime() {
        // Routing through runOnUiThread makes this callable from any thread, because the text
        // views are touched only on the UI thread.
        runOnUiThread(new ClockTextUpdater(this));
    }
}
