/*
 * Maps product records to and from the t_product table, building them either from a JSON object or
 * from result rows read through DbStmt. save upserts by pid. listByType returns the shown products
 * of one type, cheapest first. markDone, setDone and resetDone change only the done and coupon
 * code columns.
 */
package com.garvonia.suoping.database;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.garvonia.suoping.util.CommonUtils;

public class Product {

    public int productId;
    public String imageUrl = "";
    public String iconUrl = "";
    public String linkUrl = "";
    public String title = "";
    public String longTitle = "";
    public int price;
    public int originalPrice;
    public String detail = "";
    public String remark = "";
    public String gameId = "";
    public String areas = "";
    public ProductType type = ProductType.NONE;
    public long expiredTime;
    public boolean done = false;
    public String couponCode = "";

    public Product() {

    }

    /**
     * Absent numeric keys read as 0 through optInt and optLong, and an unknown productType becomes
     * NONE; done and couponCode are not read and keep their defaults.
     */
    public Product(JSONObject json) {
        productId = json.optInt("id");
        imageUrl = CommonUtils.optStringOrEmpty(json, "imageUrl");
        iconUrl = CommonUtils.optStringOrEmpty(json, "iconUrl");
        linkUrl = CommonUtils.optStringOrEmpty(json, "linkUrl");
        title = CommonUtils.optStringOrEmpty(json, "title");
        longTitle = CommonUtils.optStringOrEmpty(json, "longTitle");
        price = json.optInt("price");
        originalPrice = json.optInt("originalPrice");
        detail = CommonUtils.optStringOrEmpty(json, "detail");
        remark = CommonUtils.optStringOrEmpty(json, "remark");
        gameId = CommonUtils.optStringOrEmpty(json, "gameId");
        areas = CommonUtils.optStringOrEmpty(json, "areas");
        int pt = json.optInt("productType");
        type = ProductType.fromCode(pt);
        expiredTime = json.optLong("expiredTime");
    }

    /**
     * Returns products of the given type cheapest first, skipping expired rows and unpriced game
     * or commodity rows; the raw List holds Product objects.
     */
    public static List listByType(ProductType pt) {
        long curTime = System.currentTimeMillis();

        String sql = "select * from t_product where p_type==" + CommonUtils.quote(pt.getCode()) +
                " order by price asc";
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);

        List<Product> pls = new CopyOnWriteArrayList<>();
        // 100: a result row is available
        while (stmt.dbStep() == 100) {
            Product p = new Product();
            p.productId = stmt.dbColumnInt(1);
            p.imageUrl = stmt.dbColumnText(2);
            p.iconUrl = stmt.dbColumnText(3);
            p.linkUrl = stmt.dbColumnText(4);
            p.title = stmt.dbColumnText(5);
            p.longTitle = stmt.dbColumnText(6);
            p.price = stmt.dbColumnInt(7);
            p.originalPrice = stmt.dbColumnInt(8);
            p.detail = stmt.dbColumnText(9);
            p.remark = stmt.dbColumnText(10);
            p.gameId = stmt.dbColumnText(11);
            p.areas = stmt.dbColumnText(12);
            // The type comes from the argument, which the where clause already matched, rather
            // than from column 13.
            p.type = pt;
            p.expiredTime = stmt.dbColumnLong(14);
            p.done = stmt.dbColumnInt(15) != 0;
            p.couponCode = stmt.dbColumnText(16);

            // An expiredTime of 0 or less means no expiry; otherwise it is compared with the
            // current time in milliseconds, e.g. expiredTime 1000 against curTime 2000 skips the
            // row.
            if (p.expiredTime > 0 && curTime > p.expiredTime) {
                //already expired
                continue;
            }
            if ((p.type == ProductType.GAME || p.type == ProductType.COMMODITY) && p.price <= 0) {
                // 没有价格的产品不需要显示。
                continue;
            }

            pls.add(p);
        }
        stmt.dbFinalize();
        return pls;
    }

    /**
     * True when at least one row has this pid; save uses it to choose between insert and update.
     */
    public static boolean existsById(int prid) {
        boolean res = false;
        DbStmt stmt = new DbStmt();
        String sql = "select count(*) from t_product where pid=" +
                CommonUtils.quote(prid);
        stmt.dbPrepareV2(sql);
        if (stmt.dbStep() == 100) {
            int col = stmt.dbColumnInt(0);
            if (col > 0) {
                res = true;
            }
        }
        stmt.dbFinalize();
        return res;
    }

    /**
     * Returns null when no row has this pid; otherwise the type is mapped through
     * ProductType.fromCode.
     */
    public static Product findById(int pid) {
        String sql = "select * from t_product where pid==" + CommonUtils.quote(pid);
        DbStmt stmt = new DbStmt();
        stmt.dbPrepareV2(sql);
        Product p = null;
        if (stmt.dbStep() == 100) {
            p = new Product();
            p.productId = pid;
            p.imageUrl = stmt.dbColumnText(2);
            p.iconUrl = stmt.dbColumnText(3);
            p.linkUrl = stmt.dbColumnText(4);
            p.title = stmt.dbColumnText(5);
            p.longTitle = stmt.dbColumnText(6);
            p.price = stmt.dbColumnInt(7);
            p.originalPrice = stmt.dbColumnInt(8);
            p.detail = stmt.dbColumnText(9);
            p.remark = stmt.dbColumnText(10);
            p.gameId = stmt.dbColumnText(11);
            p.areas = stmt.dbColumnText(12);
            int pt = stmt.dbColumnInt(13);
            p.type = ProductType.fromCode(pt);
            p.expiredTime = stmt.dbColumnLong(14);
            p.done = stmt.dbColumnInt(15) != 0;
            p.couponCode = stmt.dbColumnText(16);
        }
        stmt.dbFinalize();
        return p;
    }

    /**
     * Empties t_product, done flags and coupon codes included.
     */
    public static int deleteAll() {
        String sql = "delete from t_product";
        return DbManager.share().dbExec(sql);
    }

    /**
     * Upserts by pid. Neither statement writes done or c_code, so an update keeps those columns as
     * they were.
     */
    public int save() {
        String sql = "";
        if (!Product.existsById(productId)) {
            sql = "insert into t_product " + "(pid,i_url,c_url,l_url,title,l_title," +
                    "price,o_price,detail,remark,gid,g_area,p_type,ets) values(" +
                    CommonUtils.quote(productId) + "," +
                    CommonUtils.quote(imageUrl) + "," +
                    CommonUtils.quote(iconUrl) + "," +
                    CommonUtils.quote(linkUrl) + "," +
                    CommonUtils.quote(title) + "," +
                    CommonUtils.quote(longTitle) + "," +
                    CommonUtils.quote(price) + "," +
                    CommonUtils.quote(originalPrice) + "," +
                    CommonUtils.quote(detail) + "," +
                    CommonUtils.quote(remark) + "," +
                    CommonUtils.quote(gameId) + "," +
                    CommonUtils.quote(areas) + "," +
                    CommonUtils.quote(type.getCode()) + "," +
                    CommonUtils.quote(expiredTime) +
                    ")";
        } else {
            sql = "update t_product set " +
                    "i_url=" + CommonUtils.quote(imageUrl) + "," +
                    "c_url=" + CommonUtils.quote(iconUrl) + "," +
                    "l_url=" + CommonUtils.quote(linkUrl) + "," +
                    "title=" + CommonUtils.quote(title) + "," +
                    "l_title=" + CommonUtils.quote(longTitle) + "," +
                    "price=" + CommonUtils.quote(price) + "," +
                    "o_price=" + CommonUtils.quote(originalPrice) + "," +
                    "detail=" + CommonUtils.quote(detail) + "," +
                    "remark=" + CommonUtils.quote(remark) + "," +
                    "gid=" + CommonUtils.quote(gameId) + "," +
                    "g_area=" + CommonUtils.quote(areas) + "," +
                    "p_type=" + CommonUtils.quote(type.getCode()) + "," +
                    "ets=" + CommonUtils.quote(expiredTime) +
                    " where pid=" + CommonUtils.quote(productId);
        }
        return DbManager.share().dbExec(sql);
    }

    /**
     * Sets done and the coupon code both on this object and in the stored row for productId.
     */
    public int markDone(String code) {
        done = true;
        couponCode = code;
        String sql = "update t_product set done=" + CommonUtils.quote(1) + "," +
                "c_code=" + CommonUtils.quote(code) + " where pid=" + CommonUtils.quote(productId);
        return DbManager.share().dbExec(sql);
    }

    /**
     * Changes only the done flag, in memory and in the stored row; the coupon code column keeps
     * its value.
     */
    public int setDone(boolean done) {
        this.done = done;
        String sql = "update t_product set done=" + CommonUtils.quote(done ? 1 : 0) +
                " where " + "pid" + "=" + CommonUtils.quote(productId);
        return DbManager.share().dbExec(sql);
    }

    /**
     * Clears done and c_code in the stored row only; this object's done and couponCode fields keep
     * their current values.
     */
    public int resetDone() {
        String sql = "update t_product set done=" + CommonUtils.quote(0) + "," +
                "c_code=" + CommonUtils.quote("") + " where pid=" + CommonUtils.quote(productId);
        return DbManager.share().dbExec(sql);
    }

}
