/*
 * Full-screen dialog that lists the user's exchange records. onCreate shows a loading page and
 * hands RefreshRecordsTask to the app executor. That task fills records off the UI thread, then
 * posts UpdateRecordsViewTask, which calls buildLayout to replace the loading page. buildLayout
 * shows either an empty notice or a ListView whose RecordAdapter calls createRecordView for each
 * row. records must be loaded before buildLayout runs, and the load-then-post order ensures this.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.EmptyInfoLayout;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class ExchangeRecordsActivity extends BaseDialog {

  /**
   * Time of the last order-status check in RefreshRecordsTask; it starts at 0, so the first
   * refresh passes the two-minute test and checks.
   */
  long lastRefreshTime;
  /**
   * IncomeRecord list assigned by RefreshRecordsTask and read by buildLayout and RecordAdapter; it
   * stays null until the first refresh assigns it.
   */
  List records;

  public ExchangeRecordsActivity(CommonActivity activity) {
    super(activity, android.R.style.Theme);
  } // ExchangeRecordsActivity

  /**
   * Builds one record row from left to right: an icon three margins square chosen by action, the
   * action label, the status text, and the amount pushed to the right edge.
   */
  final View createRecordView(IncomeRecord record) {
    int id;
    // Commodity and coupon exchanges get their own icons; every other action falls to the default
    // icon, including actions with no label below.
    switch (record.action) {
      case EX_COMMIDITY:
        id = R.drawable.i_commodity;
        break;
      case EX_COUPON_CODE:
        id = R.drawable.i_coupon;
        break;
      default:
        id = R.drawable.i_zhichong;
        break;
    } //switch
    LinearLayout rc = new LinearLayout(activity);
    rc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    rc.setPadding(margin, margin/2, margin, margin/2);
    rc.setOrientation(LinearLayout.HORIZONTAL);
    rc.setGravity(Gravity.CENTER_VERTICAL);
    ImageView headImgView = new ImageView(activity);
    headImgView.setLayoutParams(new ViewGroup.LayoutParams(margin * 3, margin * 3));
    headImgView.setImageResource(id);
    rc.addView(headImgView);

    TextView tv = new TextView(activity);
    tv.setPadding(margin, 0, margin, 0);
    RelativeLayout.LayoutParams lp =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    tv.setLayoutParams(lp);
    tv.setTextSize(16);
    tv.setTextColor(Color.DKGRAY);
    // Actions outside the six exchange kinds leave this view without text instead of showing a
    // name.
    String actionTxt = null;
    if (record.action == IncomeAction.EX_QQ) {
      actionTxt = "兑换Q币";
    } else if (record.action == IncomeAction.EX_HUAFEI) {
      actionTxt = "兑换话费";
    } else if (record.action == IncomeAction.EX_ALIPAY) {
      actionTxt = "兑换支付宝";
    } else if (record.action == IncomeAction.EX_GAME) {
      actionTxt = "兑换游戏点卡";
    } else if (record.action == IncomeAction.EX_COMMIDITY) {
      actionTxt = "兑换淘好宝";
    } else if (record.action == IncomeAction.EX_COUPON_CODE) {
      actionTxt = "兑换优惠券";
    }
    if (actionTxt != null) {
      tv.setText(actionTxt);
    }
    rc.addView(tv);

    String statusText;
    // Status 0 or 1 shows as pending, 2 as success, and any other value as failed;
    // RefreshRecordsTask re-queries only rows at 1 or below.
    if (record.status <= 1) {
      statusText = "处理中...";
    } else if (record.status == 2) {
      statusText = "兑换成功";
    } else {
      statusText = "兑换失败";
    } // if
    TextView statusTv = new TextView(activity);
    statusTv.setTextColor(activity.getResources().getColor(R.color.red));
    statusTv.setTextSize(16);
    statusTv.setText(statusText);
    rc.addView(statusTv);

    tv = new TextView(activity);
    tv.setTextSize(16);
    tv.setTextColor(Color.GRAY);
    // This view fills the width left over, so right gravity places the amount at the row's end.
    tv.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    tv.setGravity(Gravity.RIGHT);
    tv.setText(CommonUtils.formatYuan(record.points));
    rc.addView(tv);

    return rc;
  } // createRecordView

  /**
   * Builds the whole page on the UI thread. The header with back handling always comes first, then
   * the empty notice or the list, depending on records.
   */
  final View buildLayout() {
    LinearLayout layout = new LinearLayout(activity);
    layout.setLayoutParams(new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setBackgroundColor(Color.WHITE);

    HeaderBar header = new HeaderBar(activity, "我的兑换", false);
    header.setBackListener(new RecordsBackListener(this));
    layout.addView(header);

    if (records.isEmpty()) {
      layout.addView(new EmptyInfoLayout(activity, "您暂时还没有兑换记录"));
    } else {
      ListView lv = new ListView(activity);
      lv.setDividerHeight(0);
      lv.setCacheColorHint(Color.parseColor("#d2ecc4"));
      lv.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      lv.setAdapter(new RecordAdapter(this));
      layout.addView(lv);
    }

    return layout;
  } // buildLayout

  /**
   * The loading page appears at once. Loading runs on appMain.executor, off the UI thread, and the
   * real layout replaces the loading page when the task posts back.
   */
  @Override protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    View loadingPage = CommonUtils.createLoadingPage(activity, "我的兑换", false);
    setContentView(loadingPage);
    appMain.executor.execute(new RefreshRecordsTask(this));
  } // onCreate
} // ExchangeRecordsActivity
