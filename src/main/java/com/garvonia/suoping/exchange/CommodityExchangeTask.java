/*
 * Background job on appMain.executor that places a commodity order. When the order is accepted, it
 * stores a spend record and lowers the balance. Every outcome reaches the screen through
 * runOnUiThread.
 */
package com.garvonia.suoping.exchange;

import org.json.JSONObject;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

class CommodityExchangeTask implements Runnable{

	final AddressExchangeClickListener owner;
	
	CommodityExchangeTask(AddressExchangeClickListener owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// A null reply means the request failed, so nothing is stored.
		JSONObject jobj = owner.page.appMain.adManager.putCommodityOrder(owner.page.product);
		if(jobj != null){
			IncomeRecord cr = new IncomeRecord();
			cr.action = IncomeAction.EX_COMMIDITY;
			// The spend is stored as negative points. A price of 500 gives -500, which lowers both
			// total and exCommodity by 500.
			cr.points = 0 - owner.page.product.price;
			cr.owner = owner.page.appMain.userInfo.uid;
			cr.oid = jobj.optLong("orderId");
			cr.status = jobj.optInt("orderStatus");
			cr.info = owner.page.product.title;
			cr.extraInt = owner.page.product.productId;
			cr.ats = System.currentTimeMillis();
			// A status of 3 or more counts as refused: nothing is inserted or deducted, and
			// orderMessage is shown instead.
			if(cr.status >= 3){
				String error = jobj.optString("orderMessage");
				owner.page.activity.runOnUiThread(new CommodityMessageRunnable(this, error));
			} else {
				cr.insert();
				owner.page.appMain.appTaskHandler.total += cr.points;
				owner.page.appMain.appTaskHandler.exCommodity += cr.points;
				owner.page.appMain.appTaskHandler.save();
				// The product is marked done only after the record and balance are saved.
				owner.page.product.setDone(true);
				owner.page.activity.runOnUiThread(new CommodityResultRunnable(this, cr));
			}			
		} else {
			owner.page.activity.runOnUiThread(new CommodityFailRunnable(this));
		}
	}
	
}
