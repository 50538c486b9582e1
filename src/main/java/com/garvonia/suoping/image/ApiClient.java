/*
 * Builds the calls this app makes to its backend server and applies the replies to local state.
 * Each public method puts an "act" name and a "params" object into a JSON request and passes it to
 * sendRequest. sendRequest adds device and user fields, encrypts the request with a new key for
 * each request, posts it to app.mainUrl, decrypts the reply and returns its "data" text when the
 * reply's status is 0. requestJson parses that text for callers that read fields. Most methods
 * return null, false or 0 on any failure. login and refreshFriends also rewrite stored users,
 * friends, income records, product flags and counters on the shared AppMain.
 */
package com.garvonia.suoping.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garvonia.suoping.offer.AppItem;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.ProductType;
import com.garvonia.suoping.exchange.ExchangeItem;
import com.garvonia.suoping.exchange.ExchangeType;
import com.garvonia.suoping.share.SharePlatform;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.util.NetworkType;

/**
 * Holds no connection between calls; each request opens its own HTTP client in sendRequest.
 * sendRequest and refreshFriends are synchronized on this instance, so one instance sends its
 * requests one at a time.
 */
public class ApiClient {

    /**
     * Shared application object that supplies the current user, device details, server URL, the
     * encryption helpers and the managers that login and refreshFriends update.
     */
    AppMain app;
    /**
     * Becomes true after the first reply with status 0. Only that reply's event, counters and wall
     * URL are applied. It is read and written only inside synchronized sendRequest.
     */
    boolean initialized = false;

    public ApiClient(AppMain appMain) {
        this.app = appMain;
    }

    /**
     * Returns the server's "orderStatus" for the order. It returns 0 when the request fails, when
     * the reply is not a JSON object or when the field is missing, so callers cannot tell these
     * cases from a real status of 0.
     */
    public int checkOrderStatus(long orderId) {
        int status = 0;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("orderId", orderId);
            data.put("act", "checkOrder");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                status = res.optInt("orderStatus");
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return status;
    }

    /**
     * Claims the reward for opening an installed app. It sends the install record's app and
     * package, the server time stored at install and the number of whole calendar days since
     * install. Returns null when record is null or when the server grants no positive point.
     */
    public PointInfo depositForLaunchApp(int cents, AppInstallRecord record) {
        PointInfo depositResult = null;
        if (record != null) {
            JSONObject data = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                params.put("did", app.userInfo.did);
                params.put("appId", record.appEntry.appId);
                params.put("pkg", record.appEntry.appInfo.pkgName);
                params.put("installedTs", record.serverTime);
                // Both ends are cut to the start of their day, so the time of day is ignored. For
                // example, installing at 23:00 and launching at 01:00 the next morning gives today
                // minus day0 of 86400000 ms, so day is 1.
                long today = CommonUtils.startOfDay(System.currentTimeMillis());
                long day0 = CommonUtils.startOfDay(record.installTime);
                // whole days since installation
                int days = (int) ((today - day0) / 86400000L);
                params.put("day", days);
                params.put("uid", app.userInfo.uid);
                params.put("dtype", IncomeAction.LAUNCH_APP.getCode());
                params.put("cents", cents);
                data.put("act", "deposit");
                data.put("params", params);
                JSONObject res = requestJson(data);
                if (res != null) {
                    depositResult = new PointInfo(res);
                    // A zero or negative point in the reply counts as a refused deposit, the same
                    // as a failed request.
                    if (depositResult.point <= 0) {
                        depositResult = null;
                    }
                }
            } catch (JSONException e) {
                DebugLog.log(e);
            }
        }
        return depositResult;
    }

    /**
     * Generic deposit of cents for the given income action. Returns the parsed PointInfo only when
     * its point is positive, and null on any failure or refusal.
     */
    public PointInfo depositCents(IncomeAction action, int cents) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("dtype", action.getCode());
            params.put("cents", cents);
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                if (depositResult.point > 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Deposits cents and gems together under one action. The result is accepted only when the
     * reply satisfies both conditions below; in any other case the method returns null.
     */
    public PointInfo depositCentsAndGems(
            IncomeAction action,
            int cents,
            SmashGameType gemType,
            int gems) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("dtype", action.getCode());
            params.put("cents", cents);
            // The gem type is sent as the enum's ordinal, so reordering the SmashGameType
            // constants changes the values the server receives.
            params.put("gtype", gemType.ordinal());
            params.put("gems", gems);
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                if (depositResult.point > 0 &&
                        depositResult.gpoint < 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Claims the install reward for an offer app. The amount sent as cents is the offer's own
     * point value, not a caller argument. The device id is included along with the app id and
     * package.
     */
    public PointInfo depositForInstallApp(AppItem appItem) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("did", app.userInfo.did);
            params.put("appId", appItem.appId);
            params.put("pkg", appItem.appInfo.pkgName);
            params.put("uid", app.userInfo.uid);
            params.put("dtype", IncomeAction.INSTALL_APP.getCode());
            params.put("cents", appItem.appInfo.point);
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                if (depositResult.point > 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Deposits gems only; no dtype or cents are sent. Success is judged on the reply's gtotal
     * instead of point, because this deposit carries no cents.
     */
    public PointInfo depositGems(SmashGameType gemType, int gems) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("gtype", gemType.ordinal());
            params.put("gems", gems);
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                // A non-positive gtotal is treated as a refused deposit and yields null.
                if (depositResult.gtotal > 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Deposits cents for sharing on a platform under the given action. Returns the result only
     * when point is positive.
     */
    public PointInfo depositForShare(
            SharePlatform platform,
            IncomeAction action,
            int cents) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("dtype", action.getCode());
            params.put("cents", cents);
            // The platform is sent as its enum ordinal, so the order of the SharePlatform
            // constants is part of the request format.
            params.put("shareType", platform.ordinal());
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                if (depositResult.point > 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Rewards the user when a friend installs the app. isFirst selects both the action code and
     * the amount: true sends SHARE_FRIEND_INSTALL with 10 cents, false sends
     * SHARE_FRIEND_INSTALL_FIVE_TIMES with 100 cents. The friend's uid goes as fid.
     */
    public PointInfo depositForFriendInstall(boolean isFirst, Person friend) {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("fid", friend.uid);
            params.put("dtype", isFirst
                    ? IncomeAction.SHARE_FRIEND_INSTALL.getCode()
                    : IncomeAction.SHARE_FRIEND_INSTALL_FIVE_TIMES.getCode());
            params.put("cents", isFirst ? 10 : 100);
            data.put("act", "deposit");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo depositResult = new PointInfo(res);
                if (depositResult.point > 0) {
                    return depositResult;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Fetches the startup configuration. Returns the parsed data object, or null on failure.
     */
    public JSONObject getSysInit() {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("appType", 0);
            params.put("version", app.getVersionCode());
            // The device id and uid are added only when they are known: a non-null, non-empty did
            // and a positive uid. A first launch therefore sends just the app type and version
            // here.
            if (app.userInfo.did != null && !"".equals(app.userInfo.did)) {
                params.put("did", app.userInfo.did);
            }
            if (app.userInfo.uid > 0) {
                params.put("uid", app.userInfo.uid);
            }
            data.put("act", "getSysInit");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Places a cash exchange order. The mobile argument is sent as the payout account, and the
     * exchange item's type code becomes otype. Returns the parsed reply or null.
     */
    public JSONObject putCashOrder(ExchangeItem exchangeItem, String mobile) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("otype", exchangeItem.type.getCode());
            params.put("amount", exchangeItem.amount);
            params.put("account", mobile);
            data.put("act", "putOrder");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Places a commodity order. The delivery recipient, phone, postcode and address are read from
     * the stored user, so they must be set on app.userInfo before calling.
     */
    public JSONObject putCommodityOrder(Product product) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("otype", ExchangeType.COMMODITY.getCode());
            params.put("uid", app.userInfo.uid);
            params.put("pid", product.productId);
            params.put("recUsername", app.userInfo.recUsername);
            params.put("recMobile", app.userInfo.recMobile);
            params.put("postcode", app.userInfo.postcode);
            params.put("address", app.userInfo.address);
            data.put("act", "putOrder");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Places a game order for the product. The game account, area and server ids are passed
     * through as given.
     */
    public JSONObject putGameOrder(Product product, String account, String areaId, String serverId) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("otype", ExchangeType.GAME.getCode());
            params.put("uid", app.userInfo.uid);
            params.put("pid", product.productId);
            params.put("account", account);
            params.put("areaId", areaId);
            params.put("serverId", serverId);
            data.put("act", "putOrder");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Parses sendRequest's text into a JSONObject. It returns null when the request failed or when
     * the text is not a JSON object, for example a bare "true" reply. In that case the
     * JSONException is swallowed without logging.
     */
    JSONObject requestJson(JSONObject data) {
        JSONObject result = null;
        try {
            String res = sendRequest(data);
            // sendRequest turns an empty data field into "{}", so a successful call with no
            // payload gives an empty object here, not null.
            result = res != null ? new JSONObject(res) : null;
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * 统计日志
     */
    public void logAction(String type, boolean force) {
        // Nothing is sent unless action logging is enabled on the app or force is true. The reply
        // is ignored.
        if (app.actionLogEnabled || force) {
            JSONObject data = new JSONObject();
            try {
                JSONObject params = new JSONObject();
                params.put("act_tp", type);
                data.put("act", "actLog");
                data.put("params", params);
                sendRequest(data);
            } catch (JSONException e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Sends only the profile fields that differ between oldUser and newUser, always keyed by
     * newUser's uid. The string fields are compared with equals on newUser, so those fields on
     * newUser must not be null.
     */
    public boolean updateUser(Person oldUser, Person newUser) {
        boolean success = false;
        JSONObject data = new JSONObject();
        try {
            // Tracks whether any field differed. With no differences no request is made and the
            // method returns false, the same result as a failed update.
            boolean changed = false;
            JSONObject params = new JSONObject();
            params.put("uid", newUser.uid);
            if (!newUser.avatar.equals(oldUser.avatar)) {
                changed = true;
                params.put("avatar", newUser.avatar);
            }
            if (!newUser.name.equals(oldUser.name)) {
                changed = true;
                params.put("nickname", newUser.name);
            }
            if (!newUser.desc.equals(oldUser.desc)) {
                changed = true;
                params.put("description", newUser.desc);
            }
            if (newUser.gender != oldUser.gender) {
                changed = true;
                params.put("gender", newUser.gender);
            }
            if (!newUser.mobile.equals(oldUser.mobile)) {
                changed = true;
                params.put("mobile", newUser.mobile);
            }
            if (!newUser.psd.equals(oldUser.psd)) {
                changed = true;
                params.put("password", newUser.psd);
            }
            // The value sent as "age" is held in int1 on Person.
            if (newUser.int1 != oldUser.int1) {
                changed = true;
                params.put("age", newUser.int1);
            }
            if (!newUser.recUsername.equals(oldUser.recUsername)) {
                changed = true;
                params.put("recUsername", newUser.recUsername);
            }
            if (!newUser.recMobile.equals(oldUser.recMobile)) {
                changed = true;
                params.put("recMobile", newUser.recMobile);
            }
            if (!newUser.postcode.equals(oldUser.postcode)) {
                changed = true;
                params.put("postcode", newUser.postcode);
            }
            if (!newUser.address.equals(oldUser.address)) {
                changed = true;
                params.put("address", newUser.address);
            }
            if (changed) {
                data.put("act", "updUser");
                data.put("params", params);
                String res = sendRequest(data);
                // The update counts as successful when the returned data text contains "true"
                // anywhere, not only when it equals it.
                if (res != null && res.contains("true")) {
                    success = true;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return success;
    }

    /**
     * Asks the server whether the mobile number passes its check. The result is true only when the
     * returned data text is exactly "true". A null from a failed request, or any other text, gives
     * false.
     */
    public boolean checkMobile(String mobile) {
        boolean valid = false;
        String response = "";
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("mobile", mobile);
            data.put("act", "checkMobile");
            data.put("params", params);
            response = sendRequest(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        // response starts as the empty string and becomes null if sendRequest fails. "true".equals
        // handles both without a null check.
        if ("true".equals(response)) {
            valid = true;
        }
        return valid;
    }

    /**
     * Same exact-"true" rule as checkMobile, with the captcha sent alongside the mobile number.
     */
    public boolean checkCaptcha(String mobile, String captcha) {
        boolean valid = false;
        String response = "";
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("mobile", mobile);
            params.put("captcha", captcha);
            data.put("act", "checkCaptcha");
            data.put("params", params);
            response = sendRequest(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        if ("true".equals(response)) {
            valid = true;
        }
        return valid;
    }

    /**
     * Logs in and replaces the local account with the server's copy. It saves the user and its
     * friends, rebuilds income and install history, resets and re-marks exchanged products, and
     * restores the task and cache counters from the history. Returns true only after all of this
     * runs. It returns false when the reply is missing, when its uid is not positive, or when a
     * JSONException reaches the outer catch.
     */
    public boolean login(String mobile, String psd, boolean force) {
        // Start of the current day. History entries stamped after this instant count toward
        // today's unlock totals.
        long today = CommonUtils.startOfDay(System.currentTimeMillis());
        try {
            JSONObject data = new JSONObject();
            JSONObject params = new JSONObject();
            params.put("mobile", mobile);
            params.put("password", psd);
            params.put("did", app.userInfo.did);
            params.put("force", force);
            data.put("act", "login");
            data.put("params", params);
            JSONObject loginJson = requestJson(data);
            if (loginJson != null) {
                // user
                Person newUser = new Person();
                newUser.uid = loginJson.optLong("uid");
                newUser.code = loginJson.optLong("shareCode");
                // A device id read locally on this device takes precedence over the one the server
                // returns.
                if (app.channelReader.deviceId == null) {
                    newUser.did = CommonUtils.optStringOrEmpty(loginJson, "did");
                } else {
                    newUser.did = app.channelReader.deviceId;
                }
                newUser.mobile = mobile;
                newUser.psd = psd;
                newUser.name = CommonUtils.optStringOrEmpty(loginJson, "nickname");
                newUser.desc = CommonUtils.optStringOrEmpty(loginJson, "description");
                newUser.avatar = CommonUtils.optStringOrEmpty(loginJson, "avatar");
                newUser.gender = loginJson.optInt("gender");
                newUser.ic = loginJson.optInt("balance");
                newUser.int1 = loginJson.optInt("age");
                newUser.int2 = loginJson.optInt("gems");
                newUser.uts = loginJson.optLong("createTime");
                newUser.recUsername = CommonUtils.optStringOrEmpty(loginJson, "recUsername");
                newUser.recMobile = CommonUtils.optStringOrEmpty(loginJson, "recMobile");
                newUser.postcode = CommonUtils.optStringOrEmpty(loginJson, "postcode");
                newUser.address = CommonUtils.optStringOrEmpty(loginJson, "address");
                // The uid is checked before anything is stored, so a rejected login leaves the
                // local user, friends and history untouched.
                if (newUser.uid <= 0) {
                    return false;
                }
                // The new user is stored and made current before the other local users are
                // removed.
                newUser.saveCurrent();
                app.userInfo = newUser;
                Person.deleteOthers();
                // friends
                JSONArray friendsJson = loginJson.optJSONArray("friends");
                DebugLog.log(friendsJson);
                // Friend entries are parsed one at a time, each in its own try. A malformed entry
                // is logged and skipped without stopping the others.
                if (friendsJson != null && friendsJson.length() > 0) {
                    long maxTs = 0;
                    for (int i = 0; i < friendsJson.length(); i++) {
                        String friendStr = friendsJson.optString(i);
                        try {
                            JSONObject friendJson = new JSONObject(friendStr);
                            Person friend = new Person();
                            friend.uid = friendJson.optLong("id");
                            friend.code = friendJson.optLong("shareCode");
                            friend.name = CommonUtils.optStringOrEmpty(friendJson, "nickname");
                            friend.mobile = CommonUtils.optStringOrEmpty(friendJson, "mobile");
                            friend.avatar = CommonUtils.optStringOrEmpty(friendJson, "avatar");
                            friend.desc = CommonUtils.optStringOrEmpty(friendJson, "description");
                            friend.gender = friendJson.optInt("gender");
                            friend.int1 = friendJson.optInt("age");
                            friend.text1 = friendJson.optLong("ts");
                            if (maxTs < friend.text1) {
                                maxTs = friend.text1;
                            }
                            // A friend's tasks field that is missing or not a JSON array becomes
                            // an empty array, so every saved friend has a non-null tasks value.
                            try {
                                String tasksStr = CommonUtils.optStringOrEmpty(friendJson, "tasks");
                                try {
                                    friend.tasks = new JSONArray(tasksStr);
                                } catch (Exception e) {
                                    friend.tasks = new JSONArray();
                                }
                                friend.save();
                            } catch (Exception e) {
                                DebugLog.log(e);
                            }
                        } catch (JSONException e) {
                            DebugLog.log(e);
                        }
                    }
                    // When the login returns at least one friend, the flop counters and flopTime
                    // are zeroed and saved. refreshFriends then starts from timestamp 0.
                    app.statsCollector.flopCount = 0;
                    app.statsCollector.oldFlopCount = 0;
                    app.statsCollector.flopTime = 0;
                    app.statsCollector.save();
                }
                // history
                AppInstallRecord.deleteAll();
                // Both local history tables are cleared before the server's history is replayed,
                // so they hold only what this login returned.
                IncomeRecord.deleteAll();
                JSONArray historyArray = loginJson.optJSONArray("history");
                int unlockTimesToday = 0;
                int centsToday = 0;
                long last_unlock_ts = 0;
                long last_gift_ts = 0;
                long last_share_gift_ts = 0;
                long last_install_ts = 0;
                if (historyArray != null) {
                    for (int i = 0; i < historyArray.length(); i++) {
                        String historyStr = historyArray.optString(i);
                        // Unlike the friend loop, this parse has no inner catch. A malformed
                        // history entry throws to the outer handler and the method returns false,
                        // even though the user was already saved above.
                        JSONObject historyJson = new JSONObject(historyStr);
                        if (historyJson != null) {
                            IncomeRecord record = new IncomeRecord();
                            int typeCode = historyJson.optInt("actionType");
                            // Entries with a negative action type are skipped completely. The
                            // others feed the timestamps below whether or not they are stored.
                            if (typeCode >= 0) {
                                record.action = IncomeAction.fromCode(typeCode);
                                record.owner = newUser.uid;
                                record.points = historyJson.optInt("cents");
                                record.ats = historyJson.optLong("timestamp");
                                // Only entries with positive cents are written to the income
                                // table. Zero-point entries still update the last-seen times.
                                if (record.points > 0) {
                                    record.insert();
                                }
                                if (record.action == IncomeAction.UNLOCK) {
                                    if (record.ats > last_unlock_ts) {
                                        last_unlock_ts = record.ats;
                                    }
                                    // Only unlocks strictly after midnight count. For example, two
                                    // unlocks today of 5 and 3 cents plus one yesterday give
                                    // unlockTimesToday 2 and centsToday 8, while last_unlock_ts is
                                    // the latest of the three.
                                    if (record.ats > today) {
                                        unlockTimesToday += 1;
                                        centsToday += record.points;
                                    }
                                } else if (record.action == IncomeAction.GET_GIFT_FIRST_UNLOCK ||
                                        record.action == IncomeAction.GET_GIFT_TODAY_FIRST_UNLOCK) {
                                    if (record.ats > last_gift_ts) {
                                        last_gift_ts = record.ats;
                                    }
                                } else if (record.action == IncomeAction.GET_GIFT_FIRST_SHARE ||
                                        record.action == IncomeAction.GET_GIFT_TODAY_FIRST_SHARE) {
                                    if (record.ats > last_share_gift_ts) {
                                        last_share_gift_ts = record.ats;
                                    }
                                } else if (record.action == IncomeAction.INSTALL_APP) {
                                    if (record.ats > last_install_ts) {
                                        last_install_ts = record.ats;
                                    }
                                }
                            }
                        }
                    }
                }
                // exchange
                JSONArray excArray = loginJson.optJSONArray("exchange");
                // The done flags on coupon, game and commodity products are cleared first. The
                // loop below then sets them again from the server's exchange list, so a product
                // stays done only if the server lists an exchange for it.
                List<Product> couponList = Product.listByType(ProductType.COUPON_WITH_CODE);
                for (Product coupon : couponList) {
                    if (coupon.done) {
                        coupon.resetDone();
                    }
                }
                List<Product> gameList = Product.listByType(ProductType.GAME);
                for (Product game : gameList) {
                    if (game.done) {
                        game.setDone(false);
                    }
                }
                List<Product> cList = Product.listByType(ProductType.COMMODITY);
                for (Product c : cList) {
                    if (c.done) {
                        c.setDone(false);
                    }
                }
                if (excArray != null) {
                    for (int i = 0; i < excArray.length(); i++) {
                        String exStr = excArray.optString(i);
                        JSONObject exJson = new JSONObject(exStr);
                        if (exJson != null) {
                            IncomeRecord record = new IncomeRecord();
                            int typeCode = exJson.optInt("type");
                            // Exchange types are stored as income actions offset by 100. For
                            // example, exchange type 2 becomes action code 102.
                            record.action = IncomeAction.fromCode(100 + typeCode);
                            record.owner = newUser.uid;
                            record.info = CommonUtils.optStringOrEmpty(exJson, "account");
                            // Exchanges are stored as negative points at 100 per unit of amount.
                            // For example, amount 10 gives -1000.
                            record.points = 0 - exJson.optInt("amount") * 100;
                            record.ats = exJson.optLong("createTime");
                            record.status = exJson.optInt("status");
                            record.oid = exJson.optLong("id");

                            // Commodity and game exchanges record the product id and mark that
                            // product done when it exists locally. Other types keep the account
                            // text as info.
                            if (typeCode == ExchangeType.COMMODITY.getCode() ||
                                    typeCode == ExchangeType.GAME.getCode()) {
                                record.extraInt = exJson.optInt("pid");
                                Product p = Product.findById(record.extraInt);
                                if (p != null) {
                                    p.setDone(true);
                                }
                            } else if (typeCode == ExchangeType.COUPON_CODE.getCode()) {
                                // For coupon exchanges, info is replaced by the coupon code, and
                                // the local product is marked done with that code.
                                record.extraInt = exJson.optInt("pid");
                                record.info = CommonUtils.optStringOrEmpty(exJson, "couponCode");
                                Product p = Product.findById(record.extraInt);
                                if (p != null) {
                                    p.markDone(record.info);
                                }
                            }
                            // Every parsed exchange is stored, including zero amounts, unlike
                            // history entries, which need positive points.
                            record.insert();
                        }
                    }
                }
                // stats
                app.taskManager.countToday = unlockTimesToday;
                // withDayStartTime is set to the same midnight used to count today's unlocks, so
                // the counts and their day agree.
                app.taskManager.totalToday = centsToday;
                app.taskManager.lastUnlockTime = last_unlock_ts;
                app.taskManager.lastUnlockTime2 = last_gift_ts;
                app.taskManager.withDayStartTime = today;
                app.taskManager.save();

                // The earned total shown for today is summed from the income records just rebuilt,
                // not taken from the reply.
                app.earnedCoins = IncomeRecord.sumTodayPoints(app.userInfo.uid);
                app.cacheManager.hasGiveFirstMoney = true;
                // int2 holds the "gems" value from the reply. A positive value marks the first-gem
                // gift as already given.
                if (app.userInfo.int2 > 0) {
                    app.cacheManager.hasGiveFirstGem = true;
                }
                app.cacheManager.lastFlopTime = 0;
                app.cacheManager.lastInstallAppTime = last_install_ts;
                app.cacheManager.lastShareTime = last_share_gift_ts;

                // The optional summary block is passed to the task handler as it is.
                JSONObject summary = loginJson.optJSONObject("summary");
                if (summary != null) {
                    app.appTaskHandler.applyJson(summary);
                }
                return true;
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Registers the user who owns shareCode as this user's referrer. Returns the reward only when
     * its point is positive, otherwise null.
     */
    public PointInfo addReferral(long shareCode) {
        PointInfo depositResult = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("shareCode", shareCode);
            data.put("act", "addReferral");
            data.put("params", params);
            JSONObject res = requestJson(data);
            if (res != null) {
                PointInfo res2 = new PointInfo(res);
                if (res2.point > 0) {
                    depositResult = res2;
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return depositResult;
    }

    /**
     * Requests a captcha for the mobile number and returns the raw data text. This is "{}" if the
     * server sent an empty data field and null if the request failed.
     */
    public String requestCaptcha(String mobile) {
        String captcha = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("mobile", mobile);
            data.put("act", "reqCaptcha");
            data.put("params", params);
            captcha = sendRequest(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return captcha;
    }

    /**
     * Sends one encrypted POST and returns the reply's data text, or null on any failure. Every
     * caller must have put a "params" object into data, because the common device and user fields
     * are added to that object.
     */
    synchronized String sendRequest(JSONObject data) {
        byte[] responseData;
        String result = null;
        // When the network was last seen as down, it waits 300 ms and checks again. If it is still
        // down, it shows a toast (when an activity is available) and returns null without sending.
        // An interrupted sleep is ignored and the send goes ahead.
        if (app.networkStatus == NetworkType.ERROR) {
            try {
                Thread.sleep(300);
                NetworkType networkType = CommonUtils.getNetworkType(app.context);
                if (networkType == NetworkType.ERROR) {
                    if (app.commonActivity != null) {
                        app.commonActivity.runOnUiThread(new NetworkErrorToast(this));
                    }
                    return null;
                }
            } catch (InterruptedException e) {
            }
        }
        // A new key is made for each request. The same key encrypts the request and decrypts its
        // reply, so it must not be shared between calls.
        byte[] key = CommonUtils.randomPrintableKey();
        DefaultHttpClient httpClient = null;
        try {
            try {
                // A UUID with its four hyphens removed gives each request a 32-character hex id.
                data.put("requestId", UUID.randomUUID().toString().replace("-", ""));
                // Mutates the caller's params object. Fields such as u_id and d_id are added next
                // to any uid or did the caller already set.
                JSONObject params = data.optJSONObject("params");
                if (app.userInfo.uid > 0) {
                    params.put("u_id", app.userInfo.uid);
                }
                if (!"".equals(app.userInfo.did)) {
                    params.put("d_id", app.userInfo.did);
                }
                params.put("w", app.channelReader.screenWidth);
                params.put("h", app.channelReader.screenHeight);
                params.put("imei", app.channelReader.deviceId);
                params.put("imsi", app.channelReader.subscriberId);
                params.put("manu", app.channelReader.manufacturer);
                params.put("model", app.channelReader.model);
                params.put("sdv", app.getVersionCode());
                params.put("os_ver_cd", app.channelReader.sdkVersion);
                params.put("os_ver_nm", app.channelReader.sdkVersion);
                params.put("app_in_t", app.userInfo.uts);
                params.put("app_st_t", app.startMillis);
                params.put("appType", 0);
                params.put("channel", app.channelId);
                if (!"".equals(app.userInfo.mobile)) {
                    params.put("mob_no", app.userInfo.mobile);
                }

                // only the action is logged; the parameters may hold passwords
                DebugLog.log("post:" + data.optString("act"));
                // Connection and read timeouts are both 60000 ms. Because this method is
                // synchronized, a slow server holds up every other request on this client for up
                // to that long.
                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
                HttpConnectionParams.setSoTimeout(httpParams, 60000);
                httpClient = new DefaultHttpClient(httpParams);
                HttpPost method = new HttpPost(app.mainUrl);
                // Only the encrypted bytes are posted; the JSON text itself never goes on the
                // wire.
                byte[] encrypted = app.encryptAtClient(data.toString(), key);
                method.setEntity(new ByteArrayEntity(encrypted));
                HttpResponse rawResponse = httpClient.execute(method);
                int statusCode = rawResponse.getStatusLine().getStatusCode();
                // Any HTTP status other than 200 is logged and the method returns null.
                if (statusCode == HttpStatus.SC_OK) {
                    // lastSyncMillis is updated as soon as a 200 arrives, before the body is read
                    // or its status checked.
                    app.lastSyncMillis = System.currentTimeMillis();
                    InputStream is = rawResponse.getEntity().getContent();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // The body is read in 4096-byte chunks until the stream ends, then decrypted
                    // as a whole.
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        baos.write(buf, 0, len);
                    }
                    is.close();
                    responseData = baos.toByteArray();

                    String jsonStr = app.decryptClientString(responseData, key);
                    DebugLog.log("response:" + jsonStr);
                    JSONObject json = new JSONObject(jsonStr);
                    if (json != null) {
                        // A missing status defaults to -1, so only an explicit status of 0 counts
                        // as success.
                        if (json.optInt("status", -1) == 0) {
                            // The data field is taken as text and trimmed. An empty value becomes
                            // "{}", so requestJson still gets an object.
                            String dataStr = CommonUtils.optStringOrEmpty(json, "data").trim();
                            if (dataStr == null || "".equals(dataStr)) {
                                dataStr = "{}";
                            }
                            result = dataStr;
                            // Only the first successful reply on this instance applies its event,
                            // counters and wall URL. The event is handled on the app executor so
                            // the caller is not delayed.
                            if (!initialized) {
                                initialized = true;
                                JSONObject eventJson = json.optJSONObject("event");
                                app.adCounters = json.optJSONObject("inscnt");
                                app.wallUrl = CommonUtils.optStringOrEmpty(json, "WALL_URL");
                                app.executor.execute(new ResponseHandler(this, eventJson));
                            }
                        }
                    }
                } else {
                    DebugLog.log(Integer.valueOf(statusCode));
                }
            } catch (JSONException e) {
                DebugLog.log(e);
            }
        } catch (IOException ie) {
            // Network and stream errors are logged and shown as a server-error toast when an
            // activity is available. The method then returns null.
            DebugLog.log(ie);
            if (app.commonActivity != null) {
                app.commonActivity.runOnUiThread(new ServerErrorToast(this));
            }
        } finally {
            if (httpClient != null) {
                // Each call builds its own client, so its connection manager is shut down here on
                // every path.
                httpClient.getConnectionManager().shutdown();
            }
        }
        return result;
    }

    /**
     * Requests the coupon code for the product on behalf of the current user. Returns the parsed
     * reply or null.
     */
    public JSONObject getCouponCode(Product product) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("pid", product.productId);
            data.put("act", "getCouponCode");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * The parameter named app hides the AppMain field inside this method, so app.appId and
     * app.appInfo refer to the offer item. sendRequest still uses the field.
     */
    public JSONObject addDownload(AppItem app) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("appId", app.appId);
            params.put("pkg", app.appInfo.pkgName);
            data.put("act", "addDownload");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Registers this install as a user and stores the returned uid, share code and creation time.
     * Returns true whenever a JSON object comes back. An empty data object still counts, leaving
     * uid 0.
     */
    public boolean addUser() {
        try {
            JSONObject data = new JSONObject();
            JSONObject params = new JSONObject();
            // Without a device id, the first-money gift is marked as given and saved before the
            // request is sent.
            if (!"".equals(app.userInfo.did)) {
                params.put("did", app.userInfo.did);
            } else {
                app.cacheManager.hasGiveFirstMoney = true;
                app.cacheManager.save();
            }
            data.put("act", "addUser");
            data.put("params", params);
            JSONObject respJson = requestJson(data);
            if (respJson != null) {
                app.userInfo.uid = respJson.optInt("uid");
                app.userInfo.code = respJson.optLong("shareCode");
                // An empty local device id is replaced by the one the server assigns. With a known
                // id, an imeiExist reply marks the first-money gift as already given.
                if ("".equals(app.userInfo.did)) {
                    app.userInfo.did = CommonUtils.optStringOrEmpty(respJson, "did");
                } else {
                    if (respJson.optBoolean("imeiExist")) {
                        app.cacheManager.hasGiveFirstMoney = true;
                        app.cacheManager.save();
                    }
                }
                long createTs = respJson.optLong("createTime");
                // The local creation time is kept unless the server returns a positive one.
                if (createTs > 0) {
                    app.userInfo.uts = createTs;
                }
                app.userInfo.saveCurrent();
                return true;
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Sends feedback text with the current user's uid and mobile number. Returns the parsed reply
     * or null.
     */
    public JSONObject addFeedback(String content) {
        JSONObject result = null;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            params.put("mobile", app.userInfo.mobile);
            params.put("feedback", content);
            data.put("act", "addFeedback");
            data.put("params", params);
            result = requestJson(data);
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Fetches friends added since the stored flopTime. Each friend is saved, and for each one not
     * stored before, the reward is recorded and shown. Being synchronized, it holds this client's
     * lock for the whole pass, so other requests wait.
     */
    public synchronized void refreshFriends() {
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            // statsCollector.flopTime is the newest friend timestamp seen so far. It is the lower
            // bound the server uses for this request.
            params.put("ats", app.statsCollector.flopTime);
            data.put("act", "getFriends");
            data.put("params", params);
            JSONObject result = requestJson(data);
            if (result != null) {
                JSONArray friendsJson = result.optJSONArray("friends");
                int points = result.optInt("point");
                int balance = result.optInt("balance");
                // Nothing is processed unless the reply has at least one friend and both the
                // reward point and the balance are positive.
                if (friendsJson != null && friendsJson.length() > 0 && points > 0 && balance > 0) {
                    long maxTs = 0;
                    for (int i = 0; i < friendsJson.length(); i++) {
                        String friendStr = friendsJson.optString(i);
                        try {
                            JSONObject friendJson = new JSONObject(friendStr);
                            Person friend = new Person();
                            friend.uid = friendJson.optLong("id");
                            friend.code = friendJson.optLong("shareCode");
                            friend.name = CommonUtils.optStringOrEmpty(friendJson, "nickname");
                            friend.mobile = CommonUtils.optStringOrEmpty(friendJson, "mobile");
                            friend.avatar = CommonUtils.optStringOrEmpty(friendJson, "avatar");
                            friend.desc = CommonUtils.optStringOrEmpty(friendJson, "description");
                            friend.gender = friendJson.optInt("gender");
                            friend.int1 = friendJson.optInt("age");
                            friend.text1 = friendJson.optLong("ts");
                            if (maxTs < friend.text1) {
                                maxTs = friend.text1;
                            }
                            try {
                                String tasksStr = CommonUtils.optStringOrEmpty(friendJson, "tasks");
                                try {
                                    friend.tasks = new JSONArray(tasksStr);
                                } catch (Exception e) {
                                    friend.tasks = new JSONArray();
                                }
                                // The existence check runs before the save. Saving first would
                                // make every friend look already known, so no reward would be
                                // given.
                                if (Person.existsByUid(friend.uid)) {
                                    friend.save();
                                } else {
                                    friend.save();
                                    // reward for a newly invited friend
                                    IncomeRecord record = new IncomeRecord();
                                    record.owner = app.userInfo.uid;
                                    record.points = points;
                                    record.action = IncomeAction.INVITE_FRIEND;
                                    record.ats = System.currentTimeMillis();
                                    record.insert();

                                    // Each new friend adds the full point value, so three new
                                    // friends in one reply with point 50 add 150 to earnedCoins
                                    // and create three records.
                                    app.earnedCoins += points;
                                    app.appTaskHandler.addEvent(record, balance);

                                    // The message shows the friend's masked phone when the mobile
                                    // number has 11 characters, otherwise the share code.
                                    String text = "成功邀请朋友" +
                                            (friend.mobile.length() == 11 ?
                                                    CommonUtils.maskPhone(friend.mobile) : String.valueOf(friend.code));
                                    app.showDelayed(text, points, 0L);
                                }
                            } catch (Exception e) {
                                DebugLog.log(e);
                            }
                        } catch (JSONException e) {
                            DebugLog.log(e);
                        }
                    }
                    // flopTime moves to the newest friend timestamp only when the two flop counts
                    // differ. Otherwise the next call sends the same ats again.
                    if (app.statsCollector.oldFlopCount != app.statsCollector.flopCount) {
                        app.statsCollector.flopTime = maxTs;
                        app.statsCollector.oldFlopCount = app.statsCollector.flopCount;
                        app.statsCollector.save();
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
    }

    /**
     * Replaces the stored task lists of friends with the lists the server returns. Returns true
     * when at least one friend was updated.
     */
    public boolean fetchFriendTasks() {
        boolean done = false;
        JSONObject data = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("uid", app.userInfo.uid);
            data.put("act", "friendTasks");
            data.put("params", params);
            JSONObject result = requestJson(data);
            if (result != null) {
                JSONArray taskArray = result.optJSONArray("tasks");
                if (taskArray != null) {
                    for (int i = 0; i < taskArray.length(); i++) {
                        JSONObject obj = taskArray.optJSONObject(i);
                        if (obj != null) {
                            long fid = obj.optLong("fid");
                            JSONArray tasks = obj.optJSONArray("tasks");
                            // Entries without a positive fid or a tasks array are skipped, and so
                            // are fids with no stored friend. No new friends are created here.
                            if (fid > 0 && tasks != null) {
                                Person friend = Person.findByUid(fid);
                                if (friend != null) {
                                    friend.tasks = tasks;
                                    friend.save();
                                    done = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.log(e);
        }
        return done;
    }
}
