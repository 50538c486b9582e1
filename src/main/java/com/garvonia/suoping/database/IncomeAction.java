/*
 * Enumerates the reward and exchange actions that a points record can carry, and binds each one to
 * a fixed integer code. That code is what gets written to and read back from the action column of
 * t_income. getCode and getCodeText hand the code out, and fromCode turns a stored integer back
 * into a constant. Codes 101..107 are the exchange (spending) actions, which IncomeRecord's
 * queries separate from earnings by the 101..109 range. The other codes are earnings, with
 * sub-codes such as 401..405 grouped next to COMPLETE_INFO (4) and 901..915 next to GET_GIFT (9).
 */
package com.garvonia.suoping.database;

public enum IncomeAction {

    INITIAL_USE(0),   //初次使用奖励
    UNLOCK(1),        //解锁奖励
    INSTALL_APP(2),   //手机安装应用
    BIND_MOBILE(3),   //绑定手机
    COMPLETE_INFO(4), //完善资料
    COMPLETE_INFO_NICKNAME(401), //完善资料-昵称
    COMPLETE_INFO_AVATAR(402),   //完善资料-头像
    COMPLETE_INFO_DESC(403),     //完善资料-个人描述
    COMPLETE_INFO_GENDER(404),   //完善资料-性别
    COMPLETE_INFO_AGE(405),      //完善资料-年龄
    SHARE(5),         //分享奖励
    SHARE_FRIEND_INSTALL(501),            //分享奖励-下载奖励
    SHARE_FRIEND_INSTALL_FIVE_TIMES(502), //分享奖励-累计完成5次下载奖励
    LAUNCH_APP(8),    //启动客户端
    GET_GIFT(9),      //领取礼包
    GET_GIFT_FIRST_UNLOCK(901),         //首锁
    GET_GIFT_FIRST_INSTALL(902),        //首装
    GET_GIFT_FIRST_SHARE(903),          //首邀
    GET_GIFT_FIRST_TURN_PICTURE(904),      //首次翻转照片
    GET_GIFT_FIRST_COLLECT_PICTURE(905),   //首次收藏照片
    GET_GIFT_FIRST_ANSWER_QUESTION(906),  //首次抢答问题
    GET_GIFT_FIRST_DEPTH_SETTING(907),    //首次设置深度
    GET_GIFT_FIRST_SHARE_NEWS(908),       //首次分享新闻奖励
    GET_GIFT_FIRST_SHARE_PICTURE(909),    //首次分享图片奖励
    GET_GIFT_FIRST_SET_DAFEIJI_GAME(910),    //首次设置打飞机游戏
    GET_GIFT_TODAY_FIRST_UNLOCK(911),        //今日首锁
    GET_GIFT_TODAY_FIRST_INSTALL(912),       //今日首装
    GET_GIFT_TODAY_FIRST_LAUNCH(913),        //今日首次启动客户端
    GET_GIFT_TODAY_FIRST_SHARE(914),         //今日首次分享邀请
    GET_GIFT_TODAY_INVITE_SUCCESS(915),      //今日第一次成功邀请
    INVITE_FRIEND(10),//邀请朋友奖励
    INPUT_SHARECODE(11), //填写邀请码
    QUIZ(12),            //抢答奖励
    SMASH_EGG(13),       //砸金蛋

    /**
     * Exchange codes start at 101, and 104 is not assigned, so fromCode(104) yields null. New
     * exchange codes must stay within 101..109, because IncomeRecord treats exactly that range as
     * spending rather than income.
     */
    EX_QQ(101),      //兑换-Q币
    EX_HUAFEI(102),  //        话费
    EX_GAME(103),    //        游戏点卡
    EX_ALIPAY(105),  //        支付宝
    EX_COMMIDITY(106),//       淘好宝
    EX_COUPON_CODE(107);//     优惠券

    /**
     * This is the persisted value, so it must stay unique among the constants and must not change,
     * since stored rows are decoded by it.
     */
    private final int code;

    IncomeAction(int code) {
        this.code = code;
    }

    /**
     * The lookup is an explicit switch rather than a loop over values(), so every new constant
     * needs its own case here, or rows carrying its code decode to null. Any code without a case,
     * such as 6, 7 or 104, returns null, so callers must handle a null result; fromCode(403), for
     * example, returns COMPLETE_INFO_DESC.
     */
    public static IncomeAction fromCode(int code) {
        IncomeAction action = null;

        switch(code) {
            case 0:
                action = INITIAL_USE;
                break;
            case 1:
                action = UNLOCK;
                break;
            case 2:
                action = INSTALL_APP;
                break;
            case 3:
                action = BIND_MOBILE;
                break;
            case 4:
                action = COMPLETE_INFO;
                break;
            case 401:
                action = COMPLETE_INFO_NICKNAME;
                break;
            case 402:
                action = COMPLETE_INFO_AVATAR;
                break;
            case 403:
                action = COMPLETE_INFO_DESC;
                break;
            case 404:
                action = COMPLETE_INFO_GENDER;
                break;
            case 405:
                action = COMPLETE_INFO_AGE;
                break;
            case 5:
                action = SHARE;
                break;
            case 501:
                action = SHARE_FRIEND_INSTALL;
                break;
            case 502:
                action = SHARE_FRIEND_INSTALL_FIVE_TIMES;
                break;
            case 8:
                action = LAUNCH_APP;
                break;
            case 9:
                action = GET_GIFT;
                break;
            case 901:
                action = GET_GIFT_FIRST_UNLOCK;
                break;
            case 902:
                action = GET_GIFT_FIRST_INSTALL;
                break;
            case 903:
                action = GET_GIFT_FIRST_SHARE;
                break;
            case 904:
                action = GET_GIFT_FIRST_TURN_PICTURE;
                break;
            case 905:
                action = GET_GIFT_FIRST_COLLECT_PICTURE;
                break;
            case 906:
                action = GET_GIFT_FIRST_ANSWER_QUESTION;
                break;
            case 907:
                action = GET_GIFT_FIRST_DEPTH_SETTING;
                break;
            case 908:
                action = GET_GIFT_FIRST_SHARE_NEWS;
                break;
            case 909:
                action = GET_GIFT_FIRST_SHARE_PICTURE;
                break;
            case 910:
                action = GET_GIFT_FIRST_SET_DAFEIJI_GAME;
                break;
            case 911:
                action = GET_GIFT_TODAY_FIRST_UNLOCK;
                break;
            case 912:
                action = GET_GIFT_TODAY_FIRST_INSTALL;
                break;
            case 913:
                action = GET_GIFT_TODAY_FIRST_LAUNCH;
                break;
            case 914:
                action = GET_GIFT_TODAY_FIRST_SHARE;
                break;
            case 915:
                action = GET_GIFT_TODAY_INVITE_SUCCESS;
                break;
            case 10:
                action = INVITE_FRIEND;
                break;
            case 11:
                action = INPUT_SHARECODE;
                break;
            case 12:
                action = QUIZ;
                break;
            case 101:
                action = EX_QQ;
                break;
            case 102:
                action = EX_HUAFEI;
                break;
            case 103:
                action = EX_GAME;
                break;
            case 105:
                action = EX_ALIPAY;
                break;
            case 106:
                action = EX_COMMIDITY;
                break;
            case 107:
                action = EX_COUPON_CODE;
                break;
            // Case order does not matter: SMASH_EGG's code 13 is listed after the exchange codes,
            // but the switch matches by value.
            case 13:
                action = SMASH_EGG;
                break;
        }

        return action;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the decimal text of the code, for example "902" for GET_GIFT_FIRST_INSTALL.
     */
    public String getCodeText() {
        return String.valueOf(code);
    }
}
