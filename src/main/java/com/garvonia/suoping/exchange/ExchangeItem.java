/*
 * Holds one exchange option (type, icon, title, description, amount in whole currency units,
 * enabled flag) and can be filled from a JSON object. WalletDialog filters these by type and
 * compares amount against the wallet balance.
 */
package com.garvonia.suoping.exchange;

import org.json.JSONObject;

import com.garvonia.suoping.util.CommonUtils;

public class ExchangeItem {
    public ExchangeItem() {
    }

    public ExchangeItem(JSONObject json) {
        // Missing keys give defaults: optInt yields 0, which fromCode maps to a null type; amount
        // becomes 0 and enabled becomes false.
        type = ExchangeType.fromCode(json.optInt("type"));
        iconUrl = CommonUtils.optStringOrEmpty(json, "iconUrl");
        title = CommonUtils.optStringOrEmpty(json, "title");
        exchangeDesc = CommonUtils.optStringOrEmpty(json, "exchangeDesc");
        amount = json.optInt("amount");
        enabled = json.optBoolean("enabled");
    }

    public ExchangeType type;
    public String iconUrl;
    public String title;
    public String exchangeDesc;
    public int amount;
    public boolean enabled;

    /**
     * Always shows two zero decimals after the whole amount; for example amount 5 gives "￥5.00".
     */
    public String formatPrice() {
        return "￥" + String.valueOf(amount) + ".00";
    }
}
