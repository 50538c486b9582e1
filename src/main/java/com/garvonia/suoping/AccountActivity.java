package com.garvonia.suoping;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.account.ItemData;
import com.garvonia.suoping.account.RecordAdapter;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.Message;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.MyGridView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tab 0 "收益": the balance header, a message row and the reward cards (gifts, lucky egg, invite,
 * income detail). The view is rebuilt on every resume and after all dialogs close, like
 * PersonalActivity. On the first start it grants the 5 yuan gift and then shows the guide.
 */
public class AccountActivity extends CommonActivity {
	/**
	 * 10dp, set in onCreate. The guide crops the balance at padding * 2 from the header's left.
	 */
	int padding;
	/**
	 * True while there are today's privilege gifts; GiftDialog then shows their row.
	 */
	boolean hasRecords;
	/**
	 * Shown while the first-run gift is requested, null otherwise.
	 */
	ProgressDialog loadingDialog;
	View headerLayout;
	View balanceLayout;

	/**
	 * Red header: the balance (balanceLayout, the part the guide shows) and today's income below
	 * it.
	 */
	private View buildHeader() {
		LinearLayout header = new LinearLayout(this);
		header.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		header.setBackgroundColor(this.getResources().getColor(R.color.header_red));
		header.setOrientation(LinearLayout.VERTICAL);
		header.setPadding(padding, padding, padding, padding * 2);

		LinearLayout balance = new LinearLayout(this);
		balance.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		balance.setPadding(padding, 0, padding, 0);
		TextView balanceText = new TextView(this);
		balanceText.setTextColor(Color.WHITE);
		balanceText.setTextSize(36);
		balanceText.setText(CommonUtils.formatPriceWithSymbol(appMain.appTaskHandler.total));
		balance.addView(balanceText);
		// First in the header: the guide crops it at (padding * 2, padding) of a header it has just
		// rebuilt, before that is laid out in the window.
		header.addView(balance);

		TextView label = new TextView(this);
		label.setTextColor(Color.WHITE);
		label.setTextSize(16);
		label.setPadding(padding, 0, padding, 0);
		label.setText("账户余额");
		header.addView(label);

		TextView today = new TextView(this);
		today.setTextColor(Color.WHITE);
		today.setTextSize(14);
		today.setPadding(padding, 0, padding, 0);
		today.setText("今日收益 " + CommonUtils.formatPriceWithSymbol(appMain.earnedCoins));
		header.addView(today);

		headerLayout = header;
		balanceLayout = balance;
		return header;
	}

	/**
	 * One message row; a single message opens its detail, any other count the list.
	 */
	private View buildMessageItem() {
		List list = Message.getDisplayList(this);
		LinearLayout item = new LinearLayout(this);
		item.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		item.setPadding(padding, padding, padding, padding);
		item.setBackgroundColor(Color.WHITE);

		ImageView icon = new ImageView(this);
		icon.setLayoutParams(new LinearLayout.LayoutParams(padding * 3, padding * 3));
		icon.setImageResource(R.drawable.i_message);
		item.addView(icon);

		TextView tv = new TextView(this);
		tv.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		tv.setTextSize(16);
		tv.setTextColor(Color.DKGRAY);
		tv.setPadding(padding, 0, padding, 0);
		tv.setSingleLine(true);
		tv.setText(list.isEmpty() ? "消息公告" : ((Message) list.get(0)).title);
		item.addView(tv);

		ImageView arrow = new ImageView(this);
		arrow.setLayoutParams(new LinearLayout.LayoutParams(
				appMain.dpToPx(18), appMain.dpToPx(18)));
		arrow.setImageResource(R.drawable.arrow_right);
		item.addView(arrow);

		item.setOnClickListener(new AccountDetailClickListener(this, list));
		return item;
	}

	private ItemData buildCard(String label, String subtitle, String button,
			View.OnClickListener listener) {
		ItemData data = new ItemData();
		data.label = label;
		data.subtitle = subtitle;
		data.type = this.getResources().getColor(R.color.red);
		data.iconUrl = button;
		data.order = this.getResources().getColor(R.color.header_red);
		data.listener = listener;
		return data;
	}

	/**
	 * Two columns of reward cards under the message row, in the page background colour.
	 */
	private View buildContent() {
		LinearLayout content = new LinearLayout(this);
		content.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(this.getResources().getColor(R.color.bggray));
		content.addView(buildMessageItem());

		// Read here, so the gift dialog opened later sees the state of this build.
		hasRecords = !AppInstallRecord.findRecentInstalls().isEmpty();

		List items = new CopyOnWriteArrayList();
		ItemData gift = buildCard("今日礼包", hasRecords ? "特权礼包" : "每日礼包", "领取礼包",
				new OpenWalletDialogClickListener(this));
		gift.selected = hasRecords;
		items.add(gift);
		items.add(buildCard("天天有奖", "钻石×" + appMain.userInfo.int2, "砸金蛋",
				new OpenAccountDialogClickListener(this)));
		items.add(buildCard("邀请好友", "好友" + Person.listOthers().size() + "人", "立即邀请",
				new ShareClickListener(this)));
		items.add(buildCard("收益明细", CommonUtils.formatPriceWithSymbol(appMain.earnedCoins), "查看明细",
				new OpenAccountEarningsClickListener(this)));

		MyGridView grid = new MyGridView(this);
		grid.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		grid.setPadding(padding, padding, padding, padding);
		grid.setNumColumns(2);
		grid.setHorizontalSpacing(padding);
		grid.setVerticalSpacing(padding);
		grid.setSelector(new ColorDrawable(0));
		grid.setAdapter(new RecordAdapter(this, items));
		content.addView(grid);
		return content;
	}

	/**
	 * The header stays fixed and only the content scrolls.
	 */
	private View buildRootLayout() {
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(buildHeader());

		ScrollView sv = new ScrollView(this);
		sv.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		sv.setFillViewport(true);
		sv.addView(buildContent());
		rootLayout.addView(sv);
		return rootLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		padding = appMain.dpToPx(10);

		// 首次使用赠送5元礼包; AccountListener shows the prompt and the guide once it is paid.
		if (!appMain.cacheManager.hasGiveFirstMoney) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.show();
			appMain.addIncome(500, IncomeAction.INITIAL_USE, null, false, new AccountListener(this));
		}
	}

	@Override
	public void onAllDialogsDismissed() {
		super.onAllDialogsDismissed();
		this.setContentView(buildRootLayout());
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.setContentView(buildRootLayout());
	}
}
