/*
 * Builds the personal tab screen entirely in code: a red header with the avatar and user code,
 * then a scrolling list of menu rows, each opening its screen through its own click listener. The
 * whole view is rebuilt on every onResume and after all dialogs close, so the rows follow current
 * AppMain state such as phone binding, task progress, totals and messages. It also keeps the last
 * tab's red point (offerList index 3) in step with whether a share code has been entered.
 */
package com.garvonia.suoping;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.CircleImageView;
import com.garvonia.suoping.view.RedPointView;

import java.util.List;

public class PersonalActivity extends CommonActivity {
	/**
	 * Ten dp in pixels, set in onCreate. It is the base unit for padding and icon size: icons are
	 * pad*3, which is 30 dp.
	 */
	int pad;
	
	/**
	 * Builds one menu row: an icon and title on the left, and on the right an optional gray text,
	 * an optional red text and an arrow. A null text is left out. Only the inner layout gets the
	 * listener, so taps in the outer padding do nothing.
	 */
	private View buildMenuItem(int iconId, String text, 
			String leftMiddleText, String leftText, 
			OnClickListener listener) {
		LinearLayout itemLayout = new LinearLayout(this);
		itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		itemLayout.setPadding(pad, pad, pad, pad);
		itemLayout.setBackgroundColor(Color.WHITE);
		
		RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout leftLayout = new LinearLayout(this);
		// Every row reuses the same id. RIGHT_OF is resolved inside each row's own RelativeLayout,
		// so the shared id does not clash between rows.
		int leftLayoutId = R.id.left;
		leftLayout.setId(leftLayoutId);
		RelativeLayout.LayoutParams lLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lLp.addRule(RelativeLayout.CENTER_VERTICAL);
		leftLayout.setLayoutParams(lLp);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		ImageView logoIv = new ImageView(this);
		logoIv.setLayoutParams(new ViewGroup.LayoutParams(
				pad*3, pad*3));
		logoIv.setImageResource(iconId);
		leftLayout.addView(logoIv);
		
		TextView tv = new TextView(this);
		tv.setTextSize(16);
		tv.setTextColor(Color.DKGRAY);
		tv.setText(text);
		tv.setPadding(pad, 0, pad, 0);
		leftLayout.addView(tv);
		
		contentLayout.addView(leftLayout);
		
		LinearLayout rightLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The right block is aligned both to the parent's right edge and to the right of the left
        // block. It therefore spans the remaining width, and its RIGHT gravity pushes its items to
        // the edge.
        rLp.addRule(RelativeLayout.RIGHT_OF, leftLayoutId);
		rightLayout.setLayoutParams(rLp);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.setGravity(Gravity.RIGHT);
		
		if (leftMiddleText != null) {
			TextView tvLeftMiddle = new TextView(this);
			tvLeftMiddle.setTextSize(14);
			tvLeftMiddle.setTextColor(Color.LTGRAY);
			tvLeftMiddle.setText(leftMiddleText);
			rightLayout.addView(tvLeftMiddle);
		}
		
		if (leftText != null) {
			int red = this.getResources().getColor(R.color.red);
			TextView tvLeft = new TextView(this);
			// Leaves half a pad of space between the red text and the arrow.
			tvLeft.setPadding(0, 0, pad/2, 0);
			tvLeft.setTextSize(14);
			tvLeft.setTextColor(red);
			tvLeft.setText(leftText);
			rightLayout.addView(tvLeft);
		}
				
		//arrow
		ImageView arrowIv = new ImageView(this);
		arrowIv.setLayoutParams(new ViewGroup.LayoutParams(
				appMain.dpToPx(18), appMain.dpToPx(18)));
		arrowIv.setScaleType(ScaleType.FIT_CENTER);
		arrowIv.setImageResource(R.drawable.arrow_right);
		rightLayout.addView(arrowIv);
		
		contentLayout.addView(rightLayout);
		
		contentLayout.setOnClickListener(listener);
		itemLayout.addView(contentLayout);
		
        return itemLayout;
	}

	private View buildHeader() {
		LinearLayout headerLayout = new LinearLayout(this);
		headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		int headerBg = this.getResources().getColor(R.color.header_red);
		headerLayout.setBackgroundColor(headerBg);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setPadding(pad, pad*2, 0, pad*2);
	
		CircleImageView civ = new CircleImageView(this, appMain.dpToPx(60));
		String url = appMain.userInfo.avatar;
		// An empty avatar URL uses the bundled image. Otherwise an ImageLoadTask on AppMain's
		// executor fills the view later.
		if (url.equals("")) {
			civ.setImageResource(R.drawable.leifeng);
		} else {
			appMain.executor.execute(new ImageLoadTask(this, url, civ));
		}
		headerLayout.addView(civ);
		
		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setPadding(pad, 0, 0, 0);
		tv.setText("神灯号: "+appMain.userInfo.code);
		headerLayout.addView(tv);
		
		return headerLayout;
	}
	
	private View buildContent() {
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setPadding(0, 0, 0, pad*2);
		contentLayout.setBackgroundColor(this.getResources().getColor(R.color.bggray));
		
		String leftText = null;
		String rightText = null;
		
		// With no mobile number, the account row offers a fixed binding reward. Otherwise
		// getTaskProgress gives the amount still to be earned, which is shown only when above
		// zero. leftText fills buildMenuItem's gray slot and rightText its red slot.
		if (appMain.userInfo.mobile.equals("")) {
			leftText = "绑定手机可赚";            
            rightText = "￥0.5";
		} else {
			int canGetMore = appMain.getTaskProgress();
			if (canGetMore > 0) {
				leftText = "完善资料可赚"+CommonUtils.formatPriceWithSymbol(canGetMore);
			}
		}
		
		View at = buildMenuItem(R.drawable.i_account, "我的账号", 
				leftText, rightText, 
				new OpenAccountScreenClickListener(this));
		contentLayout.addView(at);

		// The invite row appears only while no share code has been entered. The last tab's red
		// point is shown or hidden to match, by the same rule initTabs uses.
		if (!appMain.cacheManager.hasInputShareCode) {
			contentLayout.addView(CommonUtils.createDivider(this));

			View it = buildInviteItem();
			contentLayout.addView(it);
			
			((RedPointView)(appMain.offerList.get(3))).showCount(0);
		} else {
			((RedPointView)(appMain.offerList.get(3))).hide();
		}
		// buildDivider puts a 10 dp gray gap between groups, while CommonUtils.createDivider
		// separates the rows inside a group.
		contentLayout.addView(buildDivider());
		
		// The statistics row shows appTaskHandler.total, formatted, in the red slot.
		View st = buildMenuItem(R.drawable.i_ex_statistics, "收益统计", 
				null, 
				CommonUtils.formatPriceWithSymbol(appMain.appTaskHandler.total),
				new OpenEarningsClickListener(this));
		contentLayout.addView(st);
		
		contentLayout.addView(CommonUtils.createDivider(this));
		View ihit = buildMenuItem(R.drawable.i_income_history, "收益记录", 
				null, null, 
				new OpenEarningsScreenClickListener(this));
		contentLayout.addView(ihit);
		
		contentLayout.addView(CommonUtils.createDivider(this));
		View ehit = buildMenuItem(R.drawable.i_ex_history, "兑换记录", 
				null, null, 
				new OpenExchangeRecordsClickListener(this));
		contentLayout.addView(ehit);
		contentLayout.addView(buildDivider());
		
		List<Message> msgList = Message.queryFiltered(this, false);
		// The message row and the divider after it are added only when the query returns at least
		// one message.
		if (!msgList.isEmpty()) {
			OnClickListener listener = new OpenDetailListClickListener(this, msgList);
			View mt = buildMenuItem(R.drawable.i_message, "消息公告", 
					null, null, 
					listener);
			contentLayout.addView(mt);
			
			contentLayout.addView(CommonUtils.createDivider(this));
		}
		
		View ft = buildMenuItem(R.drawable.i_favorite, "我的收藏", null, null, 
				new OpenFavoritesClickListener(this));
		contentLayout.addView(ft);
		
		// news
		List<Message> newsList = Message.queryFiltered(this, true);
		// Unlike the message row, the news row is always added, even when the query returns an
		// empty list.
		OnClickListener newsListener = new OpenDetailListClickListenerAlt(this, newsList);
		contentLayout.addView(CommonUtils.createDivider(this));
		View nt = buildMenuItem(R.drawable.i_news, "新闻头条", 
				null, null, 
				newsListener);
		contentLayout.addView(nt);
		
		contentLayout.addView(CommonUtils.createDivider(this));
		View gt = buildMenuItem(R.drawable.i_game, "精品游戏推荐", 
				null, null, 
				new OpenGameWebClickListener(this));
		contentLayout.addView(gt);
		
		contentLayout.addView(buildDivider());
		
		View sett = buildMenuItem(R.drawable.i_setting, "设置", null, null, 
				new OpenSettingsClickListener(this));
		contentLayout.addView(sett);

		contentLayout.addView(CommonUtils.createDivider(this));
		View feet = buildMenuItem(R.drawable.i_feedback, "意见反馈", null, null, 
				new OpenFeedbackClickListener(this));
		contentLayout.addView(feet);

		contentLayout.addView(CommonUtils.createDivider(this));
		View about = buildMenuItem(R.drawable.i_shendeng, "关于神灯锁屏", null, null, 
				new OpenAboutClickListener(this));
		contentLayout.addView(about);
		
		return contentLayout;
	}
	
	private View buildDivider() {
		LinearLayout divider = new LinearLayout(this);
		divider.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, appMain.dpToPx(10)));
		divider.setBackgroundColor(this.getResources().getColor(R.color.bggray));
		return divider;
	}
	
	/**
	 * Builds the invite row with the same layout as buildMenuItem, but with fixed texts, a red
	 * point after the label, and BindPhoneClickListener as its click handler.
	 */
	private View buildInviteItem() {
		LinearLayout itemLayout = new LinearLayout(this);
		itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		itemLayout.setPadding(pad, pad, pad, pad);
		itemLayout.setBackgroundColor(Color.WHITE);
		
		RelativeLayout contentLayout = new RelativeLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout leftLayout = new LinearLayout(this);
		int leftLayoutId = R.id.left;
		leftLayout.setId(leftLayoutId);
		RelativeLayout.LayoutParams lLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lLp.addRule(RelativeLayout.CENTER_VERTICAL);
		leftLayout.setLayoutParams(lLp);
		leftLayout.setOrientation(LinearLayout.HORIZONTAL);
		leftLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView tv = new TextView(this);
		tv.setLayoutParams(lLp);
		tv.setTextColor(Color.DKGRAY);
		tv.setPadding(0, 0, pad, 0);
		tv.setText("输入邀请码");
		leftLayout.addView(tv);
		
		RedPointView rpv = new RedPointView(this, appMain.dpToPx(5));
		rpv.showCount(0);
		leftLayout.addView(rpv);
		
		contentLayout.addView(leftLayout);
		
		LinearLayout rightLayout = new LinearLayout(this);
		RelativeLayout.LayoutParams rLp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rLp.addRule(RelativeLayout.RIGHT_OF, leftLayoutId);
		rightLayout.setLayoutParams(rLp);
		rightLayout.setOrientation(LinearLayout.HORIZONTAL);
		rightLayout.setGravity(Gravity.RIGHT);
		
			TextView tvLeftMiddle = new TextView(this);
			tvLeftMiddle.setTextSize(14);
			tvLeftMiddle.setTextColor(Color.LTGRAY);
			tvLeftMiddle.setText("可赚");
			rightLayout.addView(tvLeftMiddle);
		
			int red = this.getResources().getColor(R.color.red);
			TextView tvLeft = new TextView(this);
			tvLeft.setPadding(0, 0, pad/2, 0);
			tvLeft.setTextSize(14);
			tvLeft.setTextColor(red);
			tvLeft.setText("￥0.5");
			rightLayout.addView(tvLeft);
				
		//arrow
		ImageView arrowIv = new ImageView(this);
		arrowIv.setLayoutParams(new ViewGroup.LayoutParams(
				appMain.dpToPx(18), appMain.dpToPx(18)));
		arrowIv.setScaleType(ScaleType.FIT_CENTER);
		arrowIv.setImageResource(R.drawable.arrow_right);
		rightLayout.addView(arrowIv);
		
		contentLayout.addView(rightLayout);
		
		contentLayout.setOnClickListener(new BindPhoneClickListener(this));
		itemLayout.addView(contentLayout);
		
        return itemLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// pad has to be set here, before buildRootLayout runs from onResume.
		pad = appMain.dpToPx(10);
	}	
	
	/**
	 * The header stays fixed above a ScrollView. fillViewport lets the content's gray background
	 * fill the screen when the list is short.
	 */
	public View buildRootLayout() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
	
		View header = buildHeader();
		rootLayout.addView(header);
		
		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setFillViewport(true);
		
		View content = buildContent();
		sv.addView(content);
		rootLayout.addView(sv);
		
		return rootLayout;
	}
	
	@Override
	public void onAllDialogsDismissed() {
		super.onAllDialogsDismissed();
		
		this.setContentView(buildRootLayout());
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		View rootLayout = buildRootLayout();
		this.setContentView(rootLayout);
	}
}
