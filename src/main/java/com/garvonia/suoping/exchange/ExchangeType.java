/*
 * Lists the exchange categories, each tied to a numeric code used in the server JSON. fromCode
 * turns a code back into a constant, and getCode returns it.
 */
package com.garvonia.suoping.exchange;

public enum ExchangeType {
    Q_BI(1),
    HUA_FEI(2),
    GAME(3),
    MOBILE_DATA(4),
    ALIPAY(5),
    COMMODITY(6),
    COUPON_CODE(7);

    private final int code;

    private ExchangeType(int code) {
        this.code = code;
    }

    /**
     * Codes 1 through 7 map to the seven constants, and fromCode(t.getCode()) returns t for each
     * of them. Any other code, including 0 from a missing JSON key, returns null, so callers
     * comparing types must allow null.
     */
    public static ExchangeType fromCode(int code) {
        switch (code) {
            case 1:
                return Q_BI;
            case 2:
                return HUA_FEI;
            case 3:
                return GAME;
            case 4:
                return MOBILE_DATA;
            case 5:
                return ALIPAY;
            case 6:
                return COMMODITY;
            case 7:
                return COUPON_CODE;
            default:
                return null;
        }
    }

    public int getCode() {
        return this.code;
    }
}
