/*
 * Holds one row of the t_income points ledger and maps it to SQL by hand. Instances are filled
 * field by field, then written with insert or have their status rewritten with updateStatus, while
 * the static methods sum points or load rows. The queries split rows by action code, treating the
 * range 101..109 as exchanges and every other code as income. Reads go through DbStmt in a
 * prepare, step, finalize sequence. Writes go through DbManager.share().dbExec, whose int result
 * is passed straight back to the caller.
 */
package com.garvonia.suoping.database;

import com.garvonia.suoping.util.CommonUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IncomeRecord {

    /**
     * Decoded from the stored code by IncomeAction.fromCode, so it is null when a row holds a code
     * that has no constant.
     */
    public IncomeAction action;
    /**
     * ats is compared against CommonUtils.startOfDay(System.currentTimeMillis()), so it must use
     * the same time unit as that value for the today filter and the today labels to agree.
     */
    public long ats;
    public long uts;
    public int status;
    /**
     * Key that updateStatus matches on; every row sharing this oid is updated, whatever its owner.
     */
    public long oid;
    /**
     * Defaults to empty so that insert quotes a string rather than null when info is never set.
     */
    public String info = "";

    public long owner;
    public long helper;
    public int points;
    /**
     * Persisted to and read back from the int1 column.
     */
    public int extraInt;

    // action codes 101..109 are exchanges; they are not counted as income
    public static int sumTodayPoints(long uid) {
        String sql = "select sum(points) from t_income where owner=="+ CommonUtils.quote(uid)
                +" and ats>="+CommonUtils.startOfDay(System.currentTimeMillis())+" and (action<"+CommonUtils.quote(101)+" or action>"+CommonUtils.quote(109)+")";

        DbStmt dbStmt = new DbStmt();
        dbStmt.dbPrepareV2(sql);

        int sum = 0;
        // 100 == SQLITE_ROW
        if (dbStmt.dbStep() == 100) {
            sum = dbStmt.dbColumnInt(0);
        }

        // Runs after the column value has been copied into sum, and releases the prepared
        // statement before returning.
        dbStmt.dbFinalize();
        return sum;
    }

    /**
     * Sums points across all owners for one action, with no date or owner filter; action must be
     * non-null because its code is read directly.
     */
    public static int sumPointsByAction(IncomeAction action) {
        String sql = "select sum(points) from t_income where action=="+CommonUtils.quote(action.getCode());

        DbStmt dbStmt = new DbStmt();
        dbStmt.dbPrepareV2(sql);

        int sum = 0;
        if (dbStmt.dbStep() == 100) {
            sum = dbStmt.dbColumnInt(0);
        }

        dbStmt.dbFinalize();
        return sum;
    }

    /**
     * Returns at most 100 rows for uid, newest ats first, holding either exchanges (codes
     * 101..109) or income (every other code). The elements are IncomeRecord instances in a raw
     * List backed by a CopyOnWriteArrayList.
     */
    public static List queryIncomes(long uid, boolean exchange) {

        String sql = null;
        if (exchange) {
            sql = "select * from t_income where owner=="+CommonUtils.quote(uid)+" and action>="+CommonUtils.quote(101)+" and action<="+CommonUtils.quote(109)+" order by ats desc limit 100";
        } else {
            sql = "select * from t_income where owner=="+CommonUtils.quote(uid)+" and (action<"+CommonUtils.quote(101)+" or action>"+CommonUtils.quote(109)+") order by ats desc limit 100";
        }
        DbStmt dbStmt = new DbStmt();
        dbStmt.dbPrepareV2(sql);

        List list = new CopyOnWriteArrayList();
        // Columns are read by position from select *, so the table must place helper at index 2
        // and int1 at index 10. Columns 0 and 1 are not read, and owner comes from uid instead of
        // the row.
        while (dbStmt.dbStep() == 100) {
            IncomeRecord income = new IncomeRecord();
            income.owner = uid;
            income.helper = dbStmt.dbColumnInt(2);
            income.action = IncomeAction.fromCode(dbStmt.dbColumnInt(3));
            income.points = dbStmt.dbColumnInt(4);
            income.ats = dbStmt.dbColumnLong(5);
            income.uts = dbStmt.dbColumnLong(6);
            income.info = dbStmt.dbColumnText(7);
            income.status = dbStmt.dbColumnInt(8);
            income.oid = dbStmt.dbColumnLong(9);
            income.extraInt = dbStmt.dbColumnInt(10);

            // Exchange rows with status 99 or zero points are dropped after the limit is applied,
            // so an exchange query can return fewer than 100 rows even when more exist. Income
            // rows are not filtered here.
            if (exchange && (income.status == 99 || income.points == 0 )) {
                continue;
            }
            list.add(income);
        }
        dbStmt.dbFinalize();
        return list;
    }

    /**
     * Empties the whole table for every owner.
     */
    public static int deleteAll() {
        String sql = "delete from t_income";
        return DbManager.share().dbExec(sql);
    }

    /**
     * Writes owner, helper, action code, points, ats, uts, info, status, oid and extraInt as one
     * row; action must be set, since its code is read directly.
     */
    public int insert() {
        String sql = "insert into t_income (owner,helper,action,points,ats,uts,info,status,oid,int1) values("
                + CommonUtils.quote(owner) +","+CommonUtils.quote(helper)+","+CommonUtils.quote(action.getCode())+","+CommonUtils.quote(points)+","+CommonUtils.quote(ats)
                +","+CommonUtils.quote(uts)+","+CommonUtils.quote(info)+","+CommonUtils.quote(status)+","+CommonUtils.quote(oid)+","+CommonUtils.quote(extraInt)+")";
        return DbManager.share().dbExec(sql);
    }

    /**
     * Rewrites status on every row whose oid equals this record's oid.
     */
    public int updateStatus() {
        String sql = "update t_income set status="+CommonUtils.quote(status)+" where oid="+CommonUtils.quote(oid);
        return DbManager.share().dbExec(sql);
    }

    public String getActionName() {
        String name = "";

        // Computed once per call so that all the daily labels compare against the same boundary.
        long startOfToday = CommonUtils.startOfDay(System.currentTimeMillis());
        switch(action) {
            case INITIAL_USE:
                name = "初次使用";
                break;
            case UNLOCK:
                name = "右滑解锁";
                break;
            case INSTALL_APP:
                name = "安装应用";
                break;
            case BIND_MOBILE:
                name = "绑定手机";
                break;
            case COMPLETE_INFO:
                name = "完善资料";
                break;
            case COMPLETE_INFO_NICKNAME:
                name = "设置昵称";
                break;
            case COMPLETE_INFO_AVATAR:
                name = "上传头像";
                break;
            case COMPLETE_INFO_DESC:
                name = "设置个人描述";
                break;
            case COMPLETE_INFO_GENDER:
                name = "设置性别";
                break;
            case COMPLETE_INFO_AGE:
                name = "设置年龄";
                break;
            case SHARE:
                name = "邀请朋友";
                break;
            case SHARE_FRIEND_INSTALL:
                name = "朋友完成一次下载";
                break;
            case SHARE_FRIEND_INSTALL_FIVE_TIMES:
                name = "朋友完成五次下载";
                break;
            case LAUNCH_APP:
                name = "启动应用礼包奖励";
                break;
            case GET_GIFT:
                name = "礼包奖励";
                break;
            case GET_GIFT_FIRST_UNLOCK:
                name = "首次右滑解锁";
                break;
            case GET_GIFT_FIRST_INSTALL:
                name = "首次安装应用";
                break;
            case GET_GIFT_FIRST_SHARE:
                name = "首次邀请朋友";
                break;
            case GET_GIFT_FIRST_TURN_PICTURE:
                name = "首次翻转图片";
                break;
            case GET_GIFT_FIRST_COLLECT_PICTURE:
                name = "首次收藏图片";
                break;
            case GET_GIFT_FIRST_ANSWER_QUESTION:
                name = "首次抢答问题";
                break;
            case GET_GIFT_FIRST_DEPTH_SETTING:
                name = "首次深度设置";
                break;
            case GET_GIFT_FIRST_SHARE_NEWS:
                name = "首次分享新闻";
                break;
            case GET_GIFT_FIRST_SHARE_PICTURE:
                name = "首次分享图片";
                break;
            case GET_GIFT_FIRST_SET_DAFEIJI_GAME:
                name = "首次设置打飞机游戏";
                break;
            // For daily-first gifts the prefix depends on the date. A record with ats at or after
            // the start of today reads 今日 (today). One from an earlier day, such as yesterday's
            // unlock gift, reads 当日首次右滑解锁 (that day).
            case GET_GIFT_TODAY_FIRST_UNLOCK:
                name = ((ats < startOfToday) ? "当日":"今日") + "首次右滑解锁";
                break;
            case GET_GIFT_TODAY_FIRST_INSTALL:
                name = ((ats < startOfToday) ? "当日":"今日") + "首次安装应用";
                break;
            case GET_GIFT_TODAY_FIRST_LAUNCH:
                name = ((ats < startOfToday) ? "当日":"今日") + "首次启动应用";
                break;
            case GET_GIFT_TODAY_FIRST_SHARE:
                name = ((ats < startOfToday) ? "当日":"今日") + "首次邀请朋友";
                break;
            case GET_GIFT_TODAY_INVITE_SUCCESS:
                name = ((ats < startOfToday) ? "当日":"今日") + "首次成功邀请";
                break;
            case INVITE_FRIEND:
                name = "成功邀请朋友";
                break;
            case INPUT_SHARECODE:
                name = "填写邀请码";
                break;
            case QUIZ:
                name = "抢答奖励";
                break;
            case SMASH_EGG:
                name = "天天有奖砸金蛋";
                break;
            case EX_QQ:
                name = "兑换Q币";
                break;
            case EX_HUAFEI:
                name = "兑换话费";
                break;
            case EX_GAME:
                name = "兑换游戏点卡";
                break;
            case EX_ALIPAY:
                name = "兑换支付宝";
                break;
            case EX_COMMIDITY:
                name = "兑换淘好宝";
                break;
            case EX_COUPON_CODE:
                name = "兑换优惠券";
                break;
        }

        // Stays empty only if no case matches, but every IncomeAction constant has a case above.
        return name;

    }
}
