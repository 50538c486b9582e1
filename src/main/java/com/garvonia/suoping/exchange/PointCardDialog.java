/*
 * Full-screen list of game-card products with the wallet balance in a red header. The game
 * products are loaded once in the constructor; the layout shows them through an
 * ExchangeListAdapter and adds a low-balance tip panel whose visibility hasAffordableItem decides.
 * onShown repeats that check and rewrites the balance text each time the dialog appears, so
 * changes to appTaskHandler.total made elsewhere, such as by ExchangeTask, show up on return.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.os.Bundle;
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
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.ProductType;
import com.garvonia.suoping.util.CommonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PointCardDialog extends BaseDialog {

	/**
	 * Kept so onShown can refresh the balance after the header is built.
	 */
	private TextView balanceText;
	/**
	 * Low-balance panel, shown only when no game product is cheaper than the balance.
	 */
	View tipView;
	/**
	 * The initial empty list is replaced in the constructor by the game products.
	 */
	List gameList = new CopyOnWriteArrayList();

	public PointCardDialog(CommonActivity activity) {
		super(activity, android.R.style.Theme);
		this.gameList = Product.listByType(ProductType.GAME);
	}

	private View buildLayout() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		localLinearLayout.setBackgroundColor(-1);
		localLinearLayout.setOrientation(1);
		localLinearLayout.addView(buildHeader());
		this.tipView = buildTipPanel();
		localLinearLayout.addView(this.tipView);
		// 8 is GONE: the tip is hidden as soon as one product can be afforded.
		if (hasAffordableItem())
			this.tipView.setVisibility(8);
		ListView localListView = new ListView(this.activity);
		// Zero divider height, as each adapter cell draws its own divider.
		localListView.setDividerHeight(0);
		localListView.setCacheColorHint(Color.parseColor("#d2ecc4"));
		localListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localListView.setAdapter(new ExchangeListAdapter(this.activity, this.gameList,
				this.margin));
		localLinearLayout.addView(localListView);
		return localLinearLayout;
	}

	private View buildHeader() {
		LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
		// The header is 100dp tall; the title row sits at its top and the balance block is pushed
		// to its bottom.
		localLinearLayout1.setLayoutParams(new LinearLayout.LayoutParams(-1, appMain.dpToPx(100)));
		localLinearLayout1.setBackgroundColor(this.activity.getResources().getColor(
				R.color.header_red));
		localLinearLayout1.setOrientation(1);
		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.setGravity(16);
		LinearLayout localLinearLayout3 = new LinearLayout(this.activity);
		// The back target is the icon plus one margin of padding on each side, so its width is
		// four margins.
		localLinearLayout3.setPadding(this.margin, this.margin, this.margin, this.margin);
		ImageView localImageView = new ImageView(this.activity);
		localImageView.setLayoutParams(new LinearLayout.LayoutParams(this.margin * 2, this.margin * 2));
		localImageView.setImageResource(R.drawable.back_white);
		localLinearLayout3.addView(localImageView);
		localLinearLayout3.setOnClickListener(new PointCardBackListener(this));
		localLinearLayout2.addView(localLinearLayout3);
		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localTextView.setTextColor(-1);
		localTextView.setTextSize(20.0F);
		localTextView.setText("游戏点卡");
		// Right padding of four margins matches the back target's width, so the centred title sits
		// at the screen's horizontal centre.
		localTextView.setPadding(0, this.margin, this.margin * 4, this.margin);
		localTextView.setGravity(17);
		localLinearLayout2.addView(localTextView);
		localLinearLayout1.addView(localLinearLayout2);
		LinearLayout localLinearLayout4 = new LinearLayout(this.activity);
		localLinearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		localLinearLayout4.setPadding(this.margin, 0, this.margin, this.margin);
		// Gravity 80 (BOTTOM) drops the balance row to the foot of the fixed-height header.
		localLinearLayout4.setGravity(80);
		LinearLayout localLinearLayout5 = new LinearLayout(this.activity);
		localLinearLayout5.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
		localLinearLayout5.setGravity(16);
		localLinearLayout5.setOrientation(0);
		TextView balanceLabel = new TextView(this.activity);
		balanceLabel.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		balanceLabel.setTextColor(-1);
		balanceLabel.setTextSize(16.0F);
		balanceLabel.setText("钱包余额");
		balanceLabel.setPadding(0, 0, this.margin * 2, 0);
		localLinearLayout5.addView(balanceLabel);
		this.balanceText = new TextView(this.activity);
		this.balanceText.setTextColor(-1);
		this.balanceText.setTextSize(28.0F);
		// The first balance text comes from formatYuan; onShown later rewrites it with
		// formatPriceWithSymbol.
		this.balanceText.setText(CommonUtils.formatYuan(appMain.appTaskHandler.total));
		localLinearLayout5.addView(this.balanceText);
		localLinearLayout4.addView(localLinearLayout5);
		localLinearLayout1.addView(localLinearLayout4);
		return localLinearLayout1;
	}

	private View buildTipPanel() {
		LinearLayout localLinearLayout = new LinearLayout(this.activity);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		localLinearLayout.setOrientation(1);
		localLinearLayout.setBackgroundColor(Color.parseColor("#eae6dd"));
		localLinearLayout.setPadding(this.margin, this.margin, this.margin, this.margin);
		localLinearLayout.setGravity(1);
		TextView localTextView1 = new TextView(this.activity);
		localTextView1.setTextSize(16.0F);
		localTextView1.setTextColor(this.activity.getResources().getColor(R.color.fontgray));
		localTextView1.setText("您的钱包余额不足，继续奋斗吧");
		localLinearLayout.addView(localTextView1);
		TextView button = new TextView(this.activity);
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		localLayoutParams.setMargins(0, this.margin * 2, 0, this.margin);
		button.setLayoutParams(localLayoutParams);
		button.setPadding(this.margin * 4, this.margin / 2, this.margin * 4, this.margin / 2);
		button.setTextColor(-1);
		button.setTextSize(16.0F);
		button.setText("去赚钱");
		button.setBackgroundResource(R.drawable.button_selector);
		// The earn-money button opens the wallet screen without closing this dialog.
		button.setOnClickListener(new EarnMoneyListener(this));
		localLinearLayout.addView(button);
		return localLinearLayout;
	}

	// true when the balance is greater than the price of at least one game item
	private boolean hasAffordableItem() {
		// The do-while skips items while the balance is at or below their price: for a total of
		// 1000 and prices 1500 then 800, 1500 is skipped and 800 returns true. An equal price does
		// not count, and an empty list returns false, so the tip shows.
		Iterator localIterator = this.gameList.iterator();
		do
			if (!localIterator.hasNext())
				return false;
		while (appMain.appTaskHandler.total <= ((Product) localIterator.next()).price);
		return true;
	}

	@Override
	public void onShown() {
		super.onShown();
		// The null check covers onShown running before the header exists.
		if (this.balanceText != null)
			this.balanceText.setText(CommonUtils.formatPriceWithSymbol(appMain.appTaskHandler.total));
		// Re-evaluated on every show because the balance may have dropped after an exchange.
		if (!hasAffordableItem()) {
			tipView.setVisibility(0);
			return;
		}else{
			tipView.setVisibility(8);
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// buildLayout must have run before onShown uses tipView, which it reads without a null
		// check.
		setContentView(buildLayout());
	}
}
