/*
 * Handles the main button on the exchange detail page, picking one outcome from the product type,
 * the done flag and the balance. Branch order matters here. A done coupon-with-code opens its code
 * view even when the balance is low. In every other case, a balance below the price shows the
 * top-up alert before any type check runs. So a done commodity or game card with too little
 * balance gets the alert, not the already-exchanged toast.
 */
package com.garvonia.suoping.exchange;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.common.ToastUtils;
import com.garvonia.suoping.database.ProductType;

class ExchangeDetailClickListener implements OnClickListener {

	final ExchangeDetailPage page;
	
	ExchangeDetailClickListener(ExchangeDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if(page.item.type == ProductType.COUPON_WITH_CODE && page.item.done){
			new ExchangeDetailDialog(page.activity, page.item).show();
		} else if(page.appMain.appTaskHandler.total < page.item.price){
			AlertDialog dlg = new AlertDialog.Builder(page.activity).create();
			dlg.show();
			View contView = page.activity.getLayoutInflater().inflate(R.layout.alert_two_btn_dlg, null);
			TextView message = (TextView)contView.findViewById(R.id.alert_message);
			TextView rightBtn = (TextView)contView.findViewById(R.id.alert_right_btn);
			TextView leftBtn = (TextView)contView.findViewById(R.id.alert_left_btn);
			message.setTextColor(Color.DKGRAY);
			message.setText("您的钱包余额不足，继续奋斗吧");
			rightBtn.setText("稍后");
			rightBtn.setBackgroundResource(R.drawable.button_selector_gray);
			rightBtn.setOnClickListener(new DismissClickListener(this, dlg));
			leftBtn.setText("去赚钱");
			leftBtn.setOnClickListener(new OpenWalletClickListener(this, dlg));
			// The custom layout is put on the window after show(), replacing the alert's own
			// content. Outside taps are ignored, so only the two buttons close it.
			dlg.getWindow().setContentView(contView);
			dlg.setCanceledOnTouchOutside(false);			
		} else if(page.item.type == ProductType.COMMODITY){
			if(page.item.done){
				ToastUtils.showShort(page.activity, "您已兑换该物品!");
			} else {
				new OrderDetailDialog(page.activity, page.item).show();
			}
		} else if(page.item.type == ProductType.GAME){
			if(page.item.done){
				ToastUtils.showShort(page.activity, "您已兑换该游戏点卡!");
			} else {
				new GameCardExchangeDialog(page.activity, page.item).show();
			}
		} else if(page.item.type == ProductType.COUPON_WITH_CODE){
			// Coupon codes need a bound mobile number; an empty mobile string stops the request
			// with a toast.
			if(page.appMain.userInfo.mobile.equals("")){
				ToastUtils.showShort(page.activity, "您还未绑定手机,无法兑换!");
			} else {
				// progressDialog is stored on the page before the task runs, because every coupon
				// result runnable dismisses it.
				page.progressDialog = new ProgressDialog(page.activity);
				page.progressDialog.show();
			    page.appMain.executor.execute(new CouponExchangeTask(this));
			}
		}
	}

}
