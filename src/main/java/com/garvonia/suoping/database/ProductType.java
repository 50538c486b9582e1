/*
 * Product type codes, stored as p_type and read from the JSON productType key.
 */
package com.garvonia.suoping.database;

public enum ProductType {
    NONE(0), COUPON(1), COUPON_WITH_CODE(10), COMMODITY(20), GAME(30);

    private final int code;

    ProductType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes, including 0, map to NONE.
     */
    public static ProductType fromCode(int code) {
        switch (code) {
            case 1:
                return COUPON;
            case 10:
                return COUPON_WITH_CODE;
            case 30:
                return GAME;
            case 20:
                return COMMODITY;
            default:
                return NONE;
        }
    }

    public int getCode() {
        return code;
    }
}
