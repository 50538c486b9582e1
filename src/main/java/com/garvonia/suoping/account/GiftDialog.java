/*
 * Builds the gift dialog as one view tree: a fixed red header bar with a back button, then a
 * ListView. The list's header view holds the newcomer and daily reward sections, and its footer
 * holds the friends section. Each reward row reads flags and timestamps from appMain's user,
 * cacheManager and taskManager at build time. A row shows a red "+" amount while its reward is
 * still open and "已领取" once it is taken. buildContent runs from both onCreate and onShown, so the
 * content is rebuilt from current state rather than reused. Tapping an open row runs its task
 * listener, and tapping a claimed row goes to ShowGiftClaimedClickListener.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.TaskStatus;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class GiftDialog extends BaseDialog {
	/**
	 * newbieShown is set while the newcomer section is built and read by the daily section below.
	 * It is reset to false at the start of each header section build.
	 */
	boolean privilegeEnabled, newbieShown = false;
	/**
	 * privilegeEnabled is read only by buildHeaderSection, which adds the daily privilege-gift row
	 * when it is true.
	 */
	public GiftDialog(CommonActivity activity, boolean privilegeEnabled) {
		super(activity, android.R.style.Theme);
		this.privilegeEnabled = privilegeEnabled;
	}
	
	/**
	 * Keeps the red header outside the ListView so it stays fixed. The reward sections ride along
	 * as the list's header and footer views and scroll with the adapter rows between them.
	 */
	final View buildContent() {
		LinearLayout l = new LinearLayout(activity);
		l.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		l.setOrientation(LinearLayout.VERTICAL);
		l.setBackgroundColor(Color.WHITE);
		// 今日礼包
		View h = buildHeader();
		l.addView(h);
		
		ListView p = new ListView(activity);
		p.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		View v = buildHeaderSection();
		// Passing false for isSelectable keeps the section from highlighting as a list item; its
		// rows take taps through their own click listeners instead.
		p.addHeaderView(v, null, false);
		v = buildFooter();
		p.addFooterView(v, null, false);
		// The white cache hint matches the white background while scrolling, and the zero divider
		// height leaves separation to the divider views that the rows add themselves.
		p.setCacheColorHint(Color.WHITE);
		p.setDividerHeight(0);
		
		p.setAdapter(new GiftListAdapter(activity));
		l.addView(p);
		
		return l;
	}

	/**
	 * Builds the non-scrolling red bar: a back image that dismisses the dialog, the centred title,
	 * then a slogan line below them.
	 */
	private View buildHeader() {
		LinearLayout l = new LinearLayout(activity);
		l.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		l.setBackgroundColor(activity.getResources().getColor(R.color.header_red));
		l.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout sub = new RelativeLayout(activity);
		sub.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		// The back box is margin*4 square with margin padding on each side, so the icon gets the
		// middle half; with margin 10 that is a 40 box with a 20 icon area.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin * 4, margin * 4);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ImageView back = new ImageView(activity);
		back.setLayoutParams(params);
		back.setPadding(margin, margin, margin, margin);
		back.setOnClickListener(new BackClickListener(this));
		back.setImageResource(R.drawable.back_white);
		sub.addView(back);
		// 菜单标题
		params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, margin * 4);
		// The title spans the full width, so its centred text sits in the middle of the whole bar
		// instead of being pushed right by the back image.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView t = new TextView(activity);
		t.setTextColor(Color.WHITE);
		t.setTextSize(20.0F);
		t.setText("今日礼包");
		t.setLayoutParams(params);
		t.setGravity(Gravity.CENTER);
		sub.addView(t);
		l.addView(sub);
		
		t = new TextView(activity);
		t.setTextColor(Color.WHITE);
		t.setTextSize(16.0F);
		t.setPadding(margin, margin, margin, margin);
		t.setText("主人，神灯锁屏伴您实现梦想");
		l.addView(t);
		
		return l;
	}
	
	private View buildHeaderSection() {
		LinearLayout s = new LinearLayout(activity);
		// AbsListView.LayoutParams are used because this view becomes the ListView's header, and
		// list children carry that params type.
		s.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		s.setOrientation(LinearLayout.VERTICAL);

		// show is true when the user's uts is today or less than an hour ago. Then the newcomer
		// section appears and the daily section is skipped. bad stays true, hiding the newcomer
		// section, only when uts is not recent, a mobile number is bound, the profile is complete
		// and every first-time task is done.
		boolean show = false;
		boolean bad = true;
		// The reset matters because the content is rebuilt on every onShown. A leftover true from
		// an earlier build would put a gap band above the daily section even after the newcomer
		// section is gone.
		newbieShown = false;
		Person p = appMain.userInfo;
		
		long now = System.currentTimeMillis();
		long ctd = CommonUtils.startOfDay(now), ltd = CommonUtils.startOfDay(p.uts);
		// Example: uts at 23:30 yesterday and now at 00:10 today give different day starts, but 40
		// minutes is under an hour, so show is still true.
		if (ctd - ltd == 0 || now - p.uts < 60 * 60 * 1000)
			show = true;
		int unhandledCount = appMain.getTaskProgress();
		if (show || p.mobile.equals("") || unhandledCount > 0
				|| !appMain.cacheManager.hasInstalled 
				|| !appMain.cacheManager.hasUnlocked 
				|| !appMain.cacheManager.hasShared
				|| !appMain.cacheManager.hasTurnPage
				|| !appMain.cacheManager.hasCollectPage
				|| !appMain.cacheManager.hasAnswerQuestion
				|| !appMain.cacheManager.hasDepthSetting
				|| !appMain.cacheManager.hasShareNews
				|| !appMain.cacheManager.hasSharePicture
				|| !appMain.cacheManager.hasSetDafeijiGame)
			bad = false;
		
		// 新手礼包
		if (!bad) {
			// No gap band is needed here because the newcomer section is the first thing added to
			// this view.
			s.addView(createIconRow("新手礼包", R.drawable.igift_newer, false));
			newbieShown = true;
			// The amount is what the empty profile fields still pay, and 0 shows "已领取". The first row
			// has no divider because the icon row already ends with one.
			s.addView(createRewardRow("完善个人资料",
					unhandledCount > 0? "+" + CommonUtils.formatYuan(unhandledCount) : null, false, new ShowPopupClickListener(this)));
			s.addView(createRewardRow("绑定手机",
					p.mobile.equals("") ? "+" + CommonUtils.formatYuan(50) : null, true, new ShowContentLoadClickListener(this)));
			s.addView(createRewardRow("首次右滑解锁",
					!appMain.cacheManager.hasUnlocked ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowLockTipClickListener(this)));
			s.addView(createRewardRow("首次下载应用赚钱", 
					!appMain.cacheManager.hasInstalled ? "+" + CommonUtils.formatYuan(10) : null, true, new ShowAltDialogClickListener(this)));
			s.addView(createRewardRow("首次邀请赚钱", 
					!appMain.cacheManager.hasShared ? "+" + CommonUtils.formatYuan(10) : null, true, new StartShareActivityClickListener(this)));
			s.addView(createRewardRow("首次翻转锁屏图片",
					!appMain.cacheManager.hasTurnPage ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowPhotoUnlockClickListener(this)));
			s.addView(createRewardRow("首次收藏锁屏图片",
					!appMain.cacheManager.hasCollectPage ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowFirstFavoriteToastClickListener(this)));

			s.addView(createRewardRow("首次抢答问题",
					!appMain.cacheManager.hasAnswerQuestion ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowQuizDialogClickListener(this)));
			s.addView(createRewardRow("首次深度设置",
					!appMain.cacheManager.hasDepthSetting ? "+" + CommonUtils.formatYuan(5) : null, true, new DepthGiftClickListener(this)));
			s.addView(createRewardRow("首次分享新闻",
					!appMain.cacheManager.hasShareNews ? "+" + CommonUtils.formatYuan(5) : null, true, new ListGiftClickListener(this)));
			s.addView(createRewardRow("首次分享图片",
					!appMain.cacheManager.hasSharePicture ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowDialogClickListener(this)));
			s.addView(createRewardRow("快捷设置打飞机游戏",
					!appMain.cacheManager.hasSetDafeijiGame ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowPanelClickListener(this)));
		}
		// Together with the rule above, this yields newcomer only, both sections, or daily only.
		// The view is never empty, because a true show already forces bad to false.
		if (!show) {
			// 每日礼包
			s.addView(createIconRow("每日礼包", R.drawable.igift_day, newbieShown));

			// A daily row pays when its last time falls on an earlier day. Last unlock at 22:00
			// yesterday puts its day start 86,400,000 ms before ctd, so "+" shows; an unlock
			// earlier today gives 0, and the row reads 已领取.
			s.addView(createRewardRow("今日右滑解锁",
					ctd - CommonUtils.startOfDay(appMain.taskManager.lastUnlockTime2) >= 24 * 60 * 60 * 1000 ? "+" + CommonUtils.formatYuan(5) : null, false, new ShowUnlockDialogClickListener(this)));
			// The install and invite rows apply the same day-start comparison to cacheManager's
			// lastInstallAppTime and lastShareTime.
			s.addView(createRewardRow("今日下载应用赚钱",
					ctd - CommonUtils.startOfDay(appMain.cacheManager.lastInstallAppTime) >= 24 * 60 * 60 * 1000 ? "+" + CommonUtils.formatYuan(10) : null, true, new ShowWalletScreenClickListener(this)));
			s.addView(createRewardRow("今日邀请一次", 
					ctd - CommonUtils.startOfDay(appMain.cacheManager.lastShareTime) >= 24 * 60 * 60 * 1000 ? "+" + CommonUtils.formatYuan(5) : null, true, new OpenShareClickListener(this)));
			// The privilege row compares the raw lastLaunchTime with ctd, so any launch time
			// before today's start leaves it payable.
			if (privilegeEnabled)
				s.addView(createRewardRow("领取今日特权礼包一次", 
					appMain.cacheManager.lastLaunchTime - ctd < 0 ? "+" + CommonUtils.formatYuan(5) : null, true, new ShowGiftToastClickListener(this)));			
		}
		return s;
	}
	
	private View buildFooter() {
		LinearLayout lay = new LinearLayout(activity);
		lay.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lay.setPadding(0, 0, 0, margin);
		lay.setOrientation(LinearLayout.VERTICAL);
		List<Person> list = Person.listOthers();
		int wealth = 0;
		// Each person from listOthers adds 10 for an undone task100 and 100 for an undone task110.
		// Two friends, one with both open and one with only task100 open, total 120.
		for (Person o:list){
			if (o.task100Status == TaskStatus.UNDONE)
				wealth += 10;
			if (o.task110Status == TaskStatus.UNDONE)
				wealth += 100;
		}
		// With no friends, or nothing left undone, the footer keeps only its bottom padding. The
		// same list is handed to the row's listener.
		if (wealth > 0) {
			lay.addView(createIconRow("朋友圈礼包", R.drawable.igift_friend, true));
			lay.addView(createRewardRow("朋友完成任务赚钱", "+" + CommonUtils.formatYuan(wealth),
				false, new ShowShareListClickListener(this, list)));
		}
		return lay;
	}
	
	@Override
	public void onShown() {
		super.onShown();
		// Rebuilding here, not just in onCreate, refreshes every amount and 已领取 label from the
		// current flags each time onShown runs.
		View content = buildContent();
		setContentView(content);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = buildContent();
		setContentView(content);
	}
	
	/**
	 * Builds a section title row: an optional gray gap band margin tall, then a margin*3 icon with
	 * gray text. The row ends with a divider, so the first reward row below it passes false for
	 * dividing.
	 */
	private View createIconRow(String text, int iconRes, boolean dividing) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.VERTICAL);
		if (dividing) {
			LinearLayout div = new LinearLayout(activity);
			div.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin));
			div.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
			row.addView(div);
		}
		LinearLayout sub = new LinearLayout(activity);
		sub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sub.setPadding(margin, margin / 2, margin, margin / 2);
		sub.setGravity(Gravity.CENTER_VERTICAL);

		ImageView icon = new ImageView(activity);
		icon.setLayoutParams(new ViewGroup.LayoutParams(margin * 3, margin * 3));
		icon.setImageResource(iconRes);
		sub.addView(icon);
		
		TextView t = new TextView(activity);
		t.setTextColor(Color.GRAY);
		t.setTextSize(16.0F);
		t.setPadding(margin, 0, 0, 0);
		t.setText(text);
		sub.addView(t);
		row.addView(sub);
		row.addView(CommonUtils.createDivider(activity));
		
		return row;
	}

	/**
	 * Builds one tappable task row, with the item text on the left and the reward or 已领取 plus an
	 * arrow on the right. A null reward means the reward is claimed.
	 */
	private View createRewardRow(String item, String reward, 
			boolean dividing, View.OnClickListener listener) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.VERTICAL);
		// The 25 dp left padding indents the whole row, its divider included, under the section's
		// icon row.
		row.setPadding(appMain.dpToPx(25), 0, 0, 0);
		if (dividing)
			row.addView(CommonUtils.createDivider(activity));

		RelativeLayout sub = new RelativeLayout(activity);
		sub.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		sub.setPadding(0, margin, margin, margin);
		
		// 标题
		LinearLayout sub1 = new LinearLayout(activity);
		// The id lets the right-hand group's RIGHT_OF rule find this title block; without it, that
		// rule has nothing to anchor to.
		sub1.setId(R.id.left);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		sub1.setLayoutParams(params);
		sub1.setOrientation(LinearLayout.HORIZONTAL);
			TextView t = new TextView(activity);
			t.setTextSize(16.0F);
			t.setPadding(0, 0, margin, 0);
			t.setTextColor(Color.DKGRAY);
			t.setText(item);
			sub1.addView(t);
		sub.addView(sub1);
		// 收益和箭头
		sub1 = new LinearLayout(activity);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// Anchored both right of the title and to the parent's right edge, the reward group is
		// confined to the space between them, so a long title cannot overlap it.
		params.addRule(RelativeLayout.RIGHT_OF, R.id.left);
		sub1.setLayoutParams(params);
		sub1.setOrientation(LinearLayout.HORIZONTAL);
		sub1.setGravity(Gravity.RIGHT);
		// The label treats null and empty alike as claimed: only a non-empty reward is printed in
		// red.
		if (reward != null && !"".equals(reward)) {
			int gold = activity.getResources().getColor(R.color.red);
			t = new TextView(activity);
			t.setPadding(0, 0, margin / 2, 0);
			t.setTextSize(14.0F);
			t.setTextColor(gold);
			t.setText(reward);
			sub1.addView(t);
		} else {
			t = new TextView(activity);
			t.setTextSize(14.0F);
			t.setTextColor(Color.LTGRAY);
			t.setText("已领取");
			sub1.addView(t);
		}
		
		ImageView more = new ImageView(activity);
		more.setLayoutParams(new ViewGroup.LayoutParams(appMain.dpToPx(18), appMain.dpToPx(18)));
		more.setScaleType(ImageView.ScaleType.FIT_CENTER);
		more.setImageResource(R.drawable.arrow_right);
		sub1.addView(more);
		
		// Unlike the label, the click handler checks only for null. A claimed row stays tappable
		// but opens ShowGiftClaimedClickListener instead of the task's action.
		if (reward != null)
			sub.setOnClickListener(listener);
		else
			sub.setOnClickListener(new ShowGiftClaimedClickListener(this));
		sub.addView(sub1);
		row.addView(sub);
		return row;
	}
}
