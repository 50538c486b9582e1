/*
 * Places a game-card order on a background thread and books its cost against the user's balance
 * when the server accepts it. It reads the dialog's current selection, calls putGameOrder, and
 * posts one of three UI tasks: failure, order message or success.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

import org.json.JSONObject;

class ExchangeTask implements Runnable {
	final ExchangeClickListener listener;
	final String account;

	ExchangeTask(ExchangeClickListener paramExchangeClickListener,
			String paramString) {
		listener = paramExchangeClickListener;
		account = paramString;
	}

	public void run() {
		String str1 = null;
		String str2 = null;
		if (listener.dialog.selectedRegion != null)
			str1 = listener.dialog.selectedRegion.serverId;
		if (listener.dialog.selectedServer != null)
			str2 = listener.dialog.selectedServer.serverId;
		JSONObject localJSONObject = listener.dialog.appMain.adManager
				.putGameOrder(listener.dialog.item, this.account, str1, str2);
		// A null response means the request failed; only that case reaches the failure task at the
		// end.
		if (localJSONObject != null) {
			IncomeRecord localIncomeRecord = new IncomeRecord();
			localIncomeRecord.action = IncomeAction.EX_GAME;
			// Points are the negated price: a 500-point item books -500.
			localIncomeRecord.points = (0 - listener.dialog.item.price);
			localIncomeRecord.owner = listener.dialog.appMain.userInfo.uid;
			localIncomeRecord.oid = localJSONObject.optLong("orderId");
			localIncomeRecord.status = localJSONObject.optInt("orderStatus");
			localIncomeRecord.info = this.account;
			localIncomeRecord.extraInt = listener.dialog.item.productId;
			localIncomeRecord.ats = System.currentTimeMillis();
			// Status 3 or above takes the message path: the server's text is shown, and nothing is
			// inserted, deducted or marked done.
			if (localIncomeRecord.status >= 3) {
				String os = localJSONObject.optString("orderMessage");
				listener.dialog.activity
						.runOnUiThread(new ShowOrderMessageTask(this, os));
				return;
			}
			localIncomeRecord.insert();
			// Adding the negative points lowers both the total and the game-exchange sum, e.g. a
			// total of 1200 minus 500 leaves 700, before save is called.
			listener.dialog.appMain.appTaskHandler.total += localIncomeRecord.points;
			listener.dialog.appMain.appTaskHandler.exGame += localIncomeRecord.points;
			listener.dialog.appMain.appTaskHandler.save();
			listener.dialog.item.setDone(true);
			listener.dialog.activity
					.runOnUiThread(new GameCardExchangeSuccessTask(this,
							localIncomeRecord));
			return;
		}
		listener.dialog.activity
				.runOnUiThread(new GameCardExchangeFailureTask(this));
	}
}
