/*
 * Background job on appMain.executor that asks for a coupon code for the page's item. On success
 * it marks the item done with that code, stores a spend record and lowers the balance before
 * posting to the UI thread.
 */
package com.garvonia.suoping.exchange;

import org.json.JSONObject;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

class CouponExchangeTask implements Runnable {

	final ExchangeDetailClickListener owner;
	
	CouponExchangeTask(ExchangeDetailClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		JSONObject jobj = owner.page.appMain.adManager.getCouponCode(owner.page.item);
		// A null reply means the request failed; nothing is stored.
		if(jobj == null){
			owner.page.activity.runOnUiThread(new CouponFailRunnable(this));
		} else {
			String code = jobj.optString("code");
			String message = jobj.optString("message");
			// An empty code, including a missing one since optString returns "", means the request
			// was refused; only the message is shown.
			if(code.equals("")){
				owner.page.activity.runOnUiThread(new CouponMessageRunnable(this, message));
			} else {
				owner.page.item.markDone(code);
				IncomeRecord cr = new IncomeRecord();
				cr.action = IncomeAction.EX_COUPON_CODE;
				// The price is stored as negative points. A price of 200 gives -200 on both total
				// and exCouponCode.
				cr.points = 0 - owner.page.item.price;
				cr.owner = owner.page.appMain.userInfo.uid;
				cr.oid = jobj.optLong("orderId");
				// Coupon records always use status 2 and keep the code itself in info.
				cr.status = 2;
				cr.info = code;
				cr.extraInt = owner.page.item.productId;
				cr.ats = System.currentTimeMillis();
				cr.insert();
				owner.page.appMain.appTaskHandler.total += cr.points;
				owner.page.appMain.appTaskHandler.exCouponCode += cr.points;
				owner.page.appMain.appTaskHandler.save();
				owner.page.activity.runOnUiThread(new CouponSuccessRunnable(this));
			}
		}
	}

}
