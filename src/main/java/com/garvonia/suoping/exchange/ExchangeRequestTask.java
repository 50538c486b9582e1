/*
 * Background half of an exchange: it sends the cash order for the dialog's item and account, then
 * turns the JSON reply into an IncomeRecord. A status of 3 or higher only toasts the server
 * message. Lower statuses insert the record, add its negative points to the task handler's total
 * and per-type counter, save it and show the success toast. Each UI step is posted with
 * runOnUiThread because this runs on the app executor.
 */
package com.garvonia.suoping.exchange;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;

import org.json.JSONObject;

class ExchangeRequestTask
    implements Runnable
{

	ExchangeRequestTask(ExchangeSubmitListener exchangesubmitlistener, String s)
    {
        submitListener = exchangesubmitlistener;
        account = s;
    }

	@Override
	public void run()
    {
        // A null reply is treated as a failed request and only posts ExchangeFailureTask.
        JSONObject jsonobject = submitListener.dialog.appMain.adManager.putCashOrder(submitListener.dialog.item, account);
        if(jsonobject != null)
        {
            // Example: an item of amount 5 whose type code is 2 gives action code 102 and points
            // of -500.
            IncomeRecord incomerecord1 = new IncomeRecord();
            // exchange actions are coded 100 above the item type's code
            incomerecord1.action = IncomeAction.fromCode(100 + submitListener.dialog.item.type.getCode());
            // spent points are stored as a negative amount
            incomerecord1.points = 0 - 100 * submitListener.dialog.item.amount;
            incomerecord1.owner = submitListener.dialog.appMain.userInfo.uid;
            // optLong and optInt fall back to 0 when the reply lacks orderId or orderStatus, so a
            // missing status takes the insert path.
            incomerecord1.oid = jsonobject.optLong("orderId");
            incomerecord1.status = jsonobject.optInt("orderStatus");
            incomerecord1.info = account;
            incomerecord1.ats = System.currentTimeMillis();
            // Orders with status 3 or higher are neither stored nor counted against the totals.
            if(incomerecord1.status >= 3)
            {
                String s = jsonobject.optString("orderMessage");
                submitListener.dialog.activity.runOnUiThread(new ExchangeMessageTask(this, s));
            } else
            {
                incomerecord1.insert();
                // points is negative, so these additions lower the totals; an action other than
                // EX_QQ, EX_HUAFEI or EX_ALIPAY changes only total.
                submitListener.dialog.appMain.appTaskHandler.total += incomerecord1.points;
                if(incomerecord1.action == IncomeAction.EX_QQ)
                {
                    submitListener.dialog.appMain.appTaskHandler.exQq += incomerecord1.points;
                } else
                if(incomerecord1.action == IncomeAction.EX_HUAFEI)
                {
                    submitListener.dialog.appMain.appTaskHandler.exHuafei += incomerecord1.points;
                } else
                if(incomerecord1.action == IncomeAction.EX_ALIPAY)
                {
                    submitListener.dialog.appMain.appTaskHandler.exAlipay += incomerecord1.points;
                }
                submitListener.dialog.appMain.appTaskHandler.save();
                submitListener.dialog.activity.runOnUiThread(new ExchangeSuccessTask(this, incomerecord1));
            }
        } else
        {
            submitListener.dialog.activity.runOnUiThread(new ExchangeFailureTask(this));
        }
    }

	final String account;
	final ExchangeSubmitListener submitListener;
}
