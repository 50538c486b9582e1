/*
 * Part of the stand-in for the app's backend (stubs/server; not the real server): the acts of
 * POST /lsweb/appq/m and the state they keep, in memory. Each request {"act", "params"} gets the
 * envelope {"status", "data", "event", "inscnt", "WALL_URL"}; status 0 is success, any other
 * status a refusal with its "message".
 * Users get an id and a share code; deposits add cents and gems; orders check and take the
 * balance; captchas go out on stdout (the stand-in for the SMS); a bound mobile and its password
 * restore a user on another device; referrals make friends, whose offer installs open friend
 * tasks for the inviter.
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All of the acts run inside the synchronized handle, and the test helpers copyOfUser, passDays
 * and lastCaptcha are synchronized too, so one lock guards every map and counter. Users are
 * JSONObjects that are changed in place.
 */
final class Api {

	/**
	 * Status 1 is a malformed request or an unknown act, item or product; 2 is an unknown user; 3
	 * is a refusal shown to the user.
	 */
	static final int BAD_REQUEST = 1;
	static final int NO_USER = 2;
	static final int REFUSED = 3;
	/** cents for the inviter (INVITE_FRIEND 10) and for the invited user (INPUT_SHARECODE 11) */
	static final int INVITE_CENTS = 50;
	static final int SHARECODE_CENTS = 20;
	/**
	 * Ten minutes is both a sent captcha's lifetime and how long a checked mobile stays verified.
	 */
	static final long CAPTCHA_MILLIS = 10 * 60 * 1000L;

	/** IncomeAction codes that are paid once per user, and once per day */
	private static final int[] ONCE = { 0, 3, 4, 401, 402, 403, 404, 405, 901, 902, 903, 904, 905, 906, 907, 908, 909, 910 };
	private static final int[] DAILY = { 911, 912, 913, 914, 915 };
	/** codes a plain deposit may carry (10 and 11 come from referrals, 10x from orders) */
	private static final int[] DEPOSITS = { 1, 2, 5, 501, 502, 8, 9, 12, 13 };

	private final StubServer server;
	private final SecureRandom random = new SecureRandom();
	/**
	 * Insertion order means the scans in byMobile, byShareCode and friendsOf visit users oldest
	 * first, so friend lists come out in sign-up order.
	 */
	private final Map<Long, JSONObject> users = new LinkedHashMap<Long, JSONObject>();
	/**
	 * The same order object is put here and into its user's "orders" array, so a status change
	 * made by checkOrder shows in both places.
	 */
	private final Map<Long, JSONObject> orders = new HashMap<Long, JSONObject>();
	/** mobile -> {code, expiry millis} */
	private final Map<String, String[]> captchas = new HashMap<String, String[]>();
	/**
	 * This keeps the last code sent to each mobile even after checkCaptcha removes it from
	 * captchas; only lastCaptcha reads it.
	 */
	private final Map<String, String> sentCaptchas = new HashMap<String, String>();
	/** mobile -> until when a checked captcha allows binding it or setting its password */
	private final Map<String, Long> verified = new HashMap<String, Long>();
	/**
	 * Download counts are kept per appId across all users and are never reset.
	 */
	private final Map<Integer, Integer> downloads = new HashMap<Integer, Integer>();
	/**
	 * Uids start at 10001, so 0 as a "referrer" can never name a user.
	 */
	private long nextUid = 10001;
	private long nextOrder = 1;

	Api(StubServer server) {
		this.server = server;
	}

	/** a refusal: the envelope gets this status and message */
	static final class Refused extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	/** the envelope's text (made under the lock, as it holds parts of the state) */
	synchronized String handle(JSONObject request) {
		JSONObject envelope = new JSONObject();
		try {
			// Missing params act as an empty object: opt reads then give 0 or "", and any act that
			// needs a user is refused with NO_USER.
			JSONObject p = request.optJSONObject("params");
			if (p == null) {
				p = new JSONObject();
			}
			String act = request.optString("act");
			Object data;
			try {
				// A Refused gives its status and message in place of data; the event, inscnt and
				// WALL_URL fields are added in either case.
				data = this.act(act, p);
				envelope.put("status", 0);
				envelope.put("data", data);
			} catch (Refused r) {
				envelope.put("status", r.status);
				envelope.put("message", r.getMessage());
			}
			JSONObject event = new JSONObject();
			// Only u_id is used here, not uid. When the caller is unknown, "event" stays an empty
			// object; otherwise "f" is the caller's friend count.
			JSONObject caller = this.users.get(p.optLong("u_id"));
			if (caller != null) {
				event.put("f", this.friendsOf(caller.getLong("uid")).size());
			}
			envelope.put("event", event);
			envelope.put("inscnt", this.installsToday());
			envelope.put("WALL_URL", this.server.wallUrl());
		} catch (JSONException e) {
			envelope = new JSONObject();
			try {
				envelope.put("status", BAD_REQUEST);
				envelope.put("message", String.valueOf(e.getMessage()));
			} catch (JSONException ignored) {
				// a constant key and a string value
			}
		}
		return envelope.toString();
	}

	/**
	 * An empty or unknown act is refused with BAD_REQUEST. For acts that call user(p), an unknown
	 * user is refused before the act does anything.
	 */
	private Object act(String act, JSONObject p) throws Refused, JSONException {
		if ("addUser".equals(act)) {
			return this.addUser(p);
		} else if ("getSysInit".equals(act)) {
			return this.server.config();
		} else if ("login".equals(act)) {
			return this.login(p);
		} else if ("reqCaptcha".equals(act)) {
			return this.reqCaptcha(p);
		} else if ("checkMobile".equals(act)) {
			// This returns true when some user already has this mobile bound; a badly formed
			// number is refused first.
			return this.byMobile(this.mobile(p)) != null;
		} else if ("checkCaptcha".equals(act)) {
			return this.checkCaptcha(p);
		} else if ("updUser".equals(act)) {
			return this.updUser(this.user(p), p);
		} else if ("deposit".equals(act)) {
			return this.deposit(this.user(p), p);
		} else if ("addReferral".equals(act)) {
			return this.addReferral(this.user(p), p);
		} else if ("putOrder".equals(act)) {
			return this.putOrder(this.user(p), p);
		} else if ("getCouponCode".equals(act)) {
			return this.getCouponCode(this.user(p), p);
		} else if ("checkOrder".equals(act)) {
			return this.checkOrder(p);
		} else if ("addFeedback".equals(act)) {
			return this.addFeedback(this.user(p), p);
		} else if ("getFriends".equals(act)) {
			return this.getFriends(this.user(p), p);
		} else if ("friendTasks".equals(act)) {
			return this.friendTasks(this.user(p));
		} else if ("actLog".equals(act)) {
			return this.actLog(p);
		} else if ("addDownload".equals(act)) {
			return this.addDownload(p);
		}
		throw new Refused(BAD_REQUEST, "unknown act: " + act);
	}

	private JSONObject addUser(JSONObject p) throws JSONException {
		String did = p.optString("did");
		boolean imeiExist = false;
		// An empty did gets a random hex id, made non-negative by the mask, and imeiExist stays
		// false. A given did sets imeiExist when any existing user has the same did, and a new
		// user is still created.
		if (did.isEmpty()) {
			did = "stub" + Long.toHexString(this.random.nextLong() & Long.MAX_VALUE);
		} else {
			for (JSONObject u : this.users.values()) {
				imeiExist |= did.equals(u.getString("did"));
			}
		}
		long shareCode;
		// Share codes are six digits from 100000 to 999999, drawn again until no user holds the
		// code.
		do {
			shareCode = 100000 + this.random.nextInt(900000);
		} while (this.byShareCode(shareCode) != null);
		long now = System.currentTimeMillis();
		JSONObject u = new JSONObject();
		u.put("uid", this.nextUid++);
		u.put("shareCode", shareCode);
		u.put("did", did);
		u.put("createTime", now);
		// Every profile key exists from the start, so the later getString and getInt calls on
		// users never miss a key.
		for (String key : new String[] { "nickname", "description", "avatar", "mobile", "password", "recUsername",
				"recMobile", "postcode", "address" }) {
			u.put(key, "");
		}
		for (String key : new String[] { "gender", "age", "balance", "gems", "referrer", "referTime" }) {
			u.put(key, 0);
		}
		for (String key : new String[] { "history", "orders", "feedback", "actLog" }) {
			u.put(key, new JSONArray());
		}
		// appId -> install time, appId -> start of the day of the last launch reward, code -> time paid
		u.put("installs", new JSONObject());
		u.put("launches", new JSONObject());
		u.put("paid", new JSONObject());
		this.users.put(u.getLong("uid"), u);
		JSONObject data = new JSONObject();
		data.put("uid", u.getLong("uid"));
		data.put("shareCode", shareCode);
		data.put("did", did);
		data.put("imeiExist", imeiExist);
		data.put("createTime", now);
		return data;
	}

	private JSONObject login(JSONObject p) throws Refused, JSONException {
		String mobile = p.optString("mobile");
		String password = p.optString("password");
		JSONObject u = this.byMobile(mobile);
		// byMobile never matches an empty mobile, so an unbound user cannot log in with "".
		if (u == null || mobile.isEmpty()) {
			throw new Refused(REFUSED, "手机号未注册");
		}
		// With force, the password is replaced only if the mobile's captcha was checked.
		// takeVerified removes that mark, so one check allows one reset.
		if (p.optBoolean("force")) {
			// a new password after the captcha of this mobile was checked (forgotten password)
			if (!this.takeVerified(mobile) || password.isEmpty()) {
				throw new Refused(REFUSED, "请先验证手机号");
			}
			u.put("password", password);
		} else if (!password.equals(u.getString("password"))) {
			throw new Refused(REFUSED, "密码错误");
		}
		// A login that carries a did moves the account to that device id.
		if (!p.optString("did").isEmpty()) {
			u.put("did", p.optString("did"));
		}
		JSONObject data = new JSONObject();
		for (String key : new String[] { "uid", "shareCode", "did", "nickname", "description", "avatar", "gender",
				"balance", "age", "gems", "createTime", "recUsername", "recMobile", "postcode", "address", "history" }) {
			data.put(key, u.get(key));
		}
		JSONArray friends = new JSONArray();
		for (JSONObject f : this.friendsOf(u.getLong("uid"))) {
			friends.put(this.friendJson(f));
		}
		data.put("friends", friends);
		JSONArray exchange = new JSONArray();
		JSONArray list = u.getJSONArray("orders");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			JSONObject e = new JSONObject();
			for (String key : new String[] { "id", "type", "account", "amount", "createTime", "status", "pid", "couponCode" }) {
				e.put(key, o.get(key));
			}
			exchange.put(e);
		}
		data.put("exchange", exchange);
		// Cents are summed per actionType. For example, history entries 908:5, 10:50 and 10:50
		// give {"908":5,"10":100}.
		JSONObject summary = new JSONObject();
		JSONArray history = u.getJSONArray("history");
		for (int i = 0; i < history.length(); i++) {
			String code = String.valueOf(history.getJSONObject(i).getInt("actionType"));
			summary.put(code, summary.optInt(code) + history.getJSONObject(i).getInt("cents"));
		}
		data.put("summary", summary);
		return data;
	}

	private JSONObject reqCaptcha(JSONObject p) throws Refused, JSONException {
		String mobile = this.mobile(p);
		// The code is zero-padded to six digits, so 42 becomes "000042".
		String code = String.format("%06d", this.random.nextInt(1000000));
		long expiry = System.currentTimeMillis() + CAPTCHA_MILLIS;
		this.captchas.put(mobile, new String[] { code, String.valueOf(expiry) });
		this.sentCaptchas.put(mobile, code);
		System.out.println("[stub server] SMS to " + mobile + ": captcha " + code);
		JSONObject data = new JSONObject();
		data.put("mobile", mobile);
		data.put("expires", expiry);
		return data;
	}

	private Boolean checkCaptcha(JSONObject p) throws Refused {
		String mobile = this.mobile(p);
		String[] sent = this.captchas.get(mobile);
		// The request is refused when no code is pending, the code has expired, or the trimmed
		// captcha differs. On success the code is removed, so each code checks once, and the
		// mobile counts as verified for ten more minutes.
		if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()
				|| !sent[0].equals(p.optString("captcha").trim())) {
			throw new Refused(REFUSED, "验证码错误");
		}
		this.captchas.remove(mobile);
		this.verified.put(mobile, System.currentTimeMillis() + CAPTCHA_MILLIS);
		return Boolean.TRUE;
	}

	private Boolean updUser(JSONObject u, JSONObject p) throws Refused, JSONException {
		// Without a mobile key the current mobile is kept. A new mobile must be well formed,
		// unbound and freshly verified, and the verification is used up.
		String mobile = p.optString("mobile", u.getString("mobile"));
		if (!mobile.equals(u.getString("mobile"))) {
			JSONObject other = this.byMobile(mobile);
			if (!mobile.matches("1\\d{10}") || other != null) {
				throw new Refused(REFUSED, other != null ? "手机号已被绑定" : "手机号码不正确");
			}
			if (!this.takeVerified(mobile)) {
				throw new Refused(REFUSED, "请先验证手机号");
			}
		}
		// A password can be set only when the user has a mobile, or is binding one in this call,
		// and the password given is not empty.
		if (p.has("password") && (mobile.isEmpty() || p.optString("password").isEmpty())) {
			throw new Refused(REFUSED, "请先绑定手机号");
		}
		u.put("mobile", mobile);
		for (String key : new String[] { "avatar", "nickname", "description", "password", "recUsername", "recMobile",
				"postcode", "address" }) {
			// Only keys present in the request are written, so a partial update leaves the other
			// fields as they are.
			if (p.has(key)) {
				u.put(key, p.optString(key));
			}
		}
		for (String key : new String[] { "gender", "age" }) {
			if (p.has(key)) {
				u.put(key, p.optInt(key));
			}
		}
		return Boolean.TRUE;
	}

	private JSONObject deposit(JSONObject u, JSONObject p) throws Refused, JSONException {
		long now = System.currentTimeMillis();
		int cents = 0;
		int gems = 0;
		if (p.has("gtype")) {
			// game gems (GENERAL, FLOP, QUIZ, SMASH_EGG); with a dtype, cents won for gems spent
			int gtype = p.optInt("gtype", -1);
			gems = p.optInt("gems");
			if (gtype < 0 || gtype > 3) {
				throw new Refused(BAD_REQUEST, "unknown gtype");
			}
			// the starter gems once a user; flop, quiz and the smash once a day
			JSONObject paid = u.getJSONObject("paid");
			String key = "g" + gtype;
			// The keys are g0 to g3. g0 is refused once it has ever been paid; the others are
			// refused when their last payment is at or after today's local midnight.
			if (gtype == 0 ? paid.has(key) : paid.optLong(key) >= startOfDay(now)) {
				throw new Refused(REFUSED, "已领取");
			}
			if (p.has("dtype")) {
				cents = p.optInt("cents");
				// A smash-egg payout needs dtype 13, positive cents and negative gems (gems
				// spent). For example, gems -10 and cents 30 with 25 gems held records 30 cents
				// under 13 and leaves 15 gems.
				if (p.optInt("dtype") != 13 || cents <= 0 || gems >= 0) {
					throw new Refused(BAD_REQUEST, "bad smash-egg deposit");
				}
				if (u.getInt("gems") + gems < 0) {
					throw new Refused(REFUSED, "钻石不足");
				}
				this.addIncome(u, 13, cents, now);
			} else if (gems <= 0) {
				throw new Refused(BAD_REQUEST, "gems must be positive");
			}
			// The gtype's paid time is recorded whichever way the gems went.
			u.put("gems", u.getInt("gems") + gems);
			paid.put(key, now);
		} else {
			int dtype = p.optInt("dtype", -1);
			cents = p.optInt("cents");
			// A dtype that is missing (-1) or outside all three lists is refused, as are negative
			// cents.
			if (cents < 0 || !(contains(ONCE, dtype) || contains(DAILY, dtype) || contains(DEPOSITS, dtype))) {
				throw new Refused(BAD_REQUEST, "bad deposit");
			}
			JSONObject paid = u.getJSONObject("paid");
			String key = String.valueOf(dtype);
			// && binds tighter than ||: a ONCE code is refused once it has ever been paid, a DAILY
			// code once it has been paid today.
			if (contains(ONCE, dtype) && paid.has(key)
					|| contains(DAILY, dtype) && paid.optLong(key) >= startOfDay(now)) {
				throw new Refused(REFUSED, "已领取");
			}
			// The profile codes need their field to be neither "" nor "0". For example, 404 is
			// refused while gender is still the starting 0.
			String needed = dtype == 3 ? "mobile" : dtype == 401 ? "nickname" : dtype == 402 ? "avatar"
					: dtype == 403 ? "description" : dtype == 404 ? "gender" : dtype == 405 ? "age" : null;
			if (needed != null && ("".equals(u.optString(needed)) || "0".equals(u.optString(needed)))) {
				throw new Refused(REFUSED, "资料未完善");
			}
			// For codes 2, 8, 501 and 502 the client's cents are replaced by the amount the server
			// works out.
			if (dtype == 2) {
				cents = this.installReward(u, p, now);
			} else if (dtype == 8) {
				cents = this.launchReward(u, p, now);
			} else if (dtype == 501 || dtype == 502) {
				cents = this.friendTaskReward(u, p, dtype);
			}
			// Income is recorded only for positive cents, apart from code 5, which is recorded
			// even at 0. shareType goes onto the entry just appended, the last one in history.
			if (cents > 0 || dtype == 5) {
				this.addIncome(u, dtype, cents, now);
				if (p.has("shareType")) {
					// the platform a share went to (SharePlatform ordinal)
					JSONArray history = u.getJSONArray("history");
					history.getJSONObject(history.length() - 1).put("shareType", p.optInt("shareType"));
				}
			}
			// The paid mark is set only for positive cents, so a zero-cent ONCE or DAILY deposit
			// can be sent again.
			if (cents > 0 && (contains(ONCE, dtype) || contains(DAILY, dtype))) {
				paid.put(key, now);
			}
		}
		return this.pointInfo(u, cents, gems, now);
	}

	/** an offer's install reward, once per user and app */
	private int installReward(JSONObject u, JSONObject p, long now) throws Refused, JSONException {
		JSONObject offer = this.offerOf(p.optInt("appId"));
		// appId names an app item inside an offer's "apps"; the request's pkg must equal that
		// offer's pkgName, and the reward is the offer's "point".
		if (offer == null || !offer.getString("pkgName").equals(p.optString("pkg"))) {
			throw new Refused(BAD_REQUEST, "no such offer");
		}
		JSONObject installs = u.getJSONObject("installs");
		if (installs.has(String.valueOf(p.optInt("appId")))) {
			throw new Refused(REFUSED, "已领取");
		}
		// The install time stored here drives the day count in launchReward and the counts in
		// installsToday.
		installs.put(String.valueOf(p.optInt("appId")), now);
		return offer.optInt("point");
	}

	/** the offer's reward for the day since its install, once a day */
	private int launchReward(JSONObject u, JSONObject p, long now) throws Refused, JSONException {
		String appId = String.valueOf(p.optInt("appId"));
		JSONObject offer = this.offerOf(p.optInt("appId"));
		long installed = u.getJSONObject("installs").optLong(appId);
		if (offer == null || installed == 0) {
			throw new Refused(REFUSED, "应用未安装");
		}
		// launches holds the midnight of the day last rewarded, so a second claim on the same day
		// is equal and refused.
		if (u.getJSONObject("launches").optLong(appId) == startOfDay(now)) {
			throw new Refused(REFUSED, "今日已领取");
		}
		// This is the day index since install, with the install day as 0. Adding an hour before
		// dividing absorbs 23- and 25-hour days: a 23-hour gap gives (82800000+3600000)/86400000 =
		// 1, and a 25-hour gap gives 93600000/86400000 = 1.
		long day = (startOfDay(now) - startOfDay(installed) + 3600000L) / 86400000L;
		int cents = 0;
		JSONArray points = offer.optJSONArray("points");
		// When several entries have the same day, the last one wins.
		for (int i = 0; points != null && i < points.length(); i++) {
			if (points.getJSONObject(i).optInt("day") == day) {
				cents = points.getJSONObject(i).optInt("amount");
			}
		}
		if (cents <= 0) {
			throw new Refused(REFUSED, "今日没有启动奖励");
		}
		u.getJSONObject("launches").put(appId, startOfDay(now));
		return cents;
	}

	/** 501: a friend's first offer install, 502: five of them; once each per friend */
	private int friendTaskReward(JSONObject u, JSONObject p, int dtype) throws Refused, JSONException {
		JSONObject friend = this.users.get(p.optLong("fid"));
		if (friend == null || friend.getLong("referrer") != u.getLong("uid")) {
			throw new Refused(REFUSED, "不是你的好友");
		}
		// 501 needs the friend to have at least 1 install and 502 at least 5. The claim flag is
		// stored on the friend, and the reward is a fixed 10 or 100 cents.
		if (friend.getJSONObject("installs").length() < (dtype == 501 ? 1 : 5)) {
			throw new Refused(REFUSED, "好友未完成任务");
		}
		if (friend.optBoolean("claimed" + dtype)) {
			throw new Refused(REFUSED, "已领取");
		}
		friend.put("claimed" + dtype, true);
		return dtype == 501 ? 10 : 100;
	}

	private JSONObject addReferral(JSONObject u, JSONObject p) throws Refused, JSONException {
		JSONObject inviter = this.byShareCode(p.optLong("shareCode"));
		// A user's own code is refused. So is a second referral, or one where the inviter was
		// referred by this user, which would make a two-way pair.
		if (inviter == null || inviter == u) {
			throw new Refused(REFUSED, "邀请码不正确");
		}
		if (u.getLong("referrer") != 0 || inviter.getLong("referrer") == u.getLong("uid")) {
			throw new Refused(REFUSED, "已填写过邀请码");
		}
		long now = System.currentTimeMillis();
		u.put("referrer", inviter.getLong("uid"));
		u.put("referTime", now);
		// The invited user gets 20 cents under 11 and the inviter 50 cents under 10; the response
		// shows only the invited user's 20.
		this.addIncome(u, 11, SHARECODE_CENTS, now);
		this.addIncome(inviter, 10, INVITE_CENTS, now);
		return this.pointInfo(u, SHARECODE_CENTS, 0, now);
	}

	private JSONObject putOrder(JSONObject u, JSONObject p) throws Refused, JSONException {
		int type = p.optInt("otype");
		JSONObject order = new JSONObject();
		order.put("type", type);
		order.put("account", p.optString("account").trim());
		order.put("pid", 0);
		order.put("couponCode", "");
		String problem = null;
		int cost;
		// Types 6 and 3 buy a product, of productType 20 and 30 respectively. Every other type is
		// matched against the content's "exchange" items by type and amount.
		if (type == 6 || type == 3) {
			JSONObject product = this.product(p.optInt("pid"), type == 6 ? 20 : 30);
			cost = product.getInt("price");
			order.put("pid", product.getInt("id"));
			if (type == 6) {
				for (String key : new String[] { "recUsername", "recMobile", "postcode", "address" }) {
					order.put(key, p.optString(key).trim());
				}
				if (order.getString("recUsername").isEmpty() || order.getString("recMobile").isEmpty()
						|| order.getString("address").isEmpty()) {
					problem = "请填写收货地址";
				}
			} else {
				order.put("areaId", p.optString("areaId"));
				order.put("serverId", p.optString("serverId"));
				String areas = product.optString("areas");
				if (order.getString("account").isEmpty()) {
					problem = "请填写游戏账号";
				} else if (areas.startsWith("[") && !hasServer(new JSONArray(areas), p.optString("areaId"), p.optString("serverId"))) {
					problem = "请选择区服";
				}
			}
			// This check comes after the others, so for an already ordered product its message
			// replaces any earlier problem.
			if (this.orderOf(u, product.getInt("id")) != null) {
				problem = "已兑换过该商品";
			}
		} else {
			JSONObject item = null;
			JSONArray items = this.server.content.getJSONArray("exchange");
			for (int i = 0; i < items.length(); i++) {
				JSONObject e = items.getJSONObject(i);
				// When several enabled items match, the last one wins.
				if (e.getInt("type") == type && e.getInt("amount") == p.optInt("amount") && e.optBoolean("enabled")) {
					item = e;
				}
			}
			if (item == null) {
				throw new Refused(BAD_REQUEST, "no such exchange item");
			}
			// The item amount is in yuan and the cost in cents, so amount 10 costs 1000.
			cost = item.getInt("amount") * 100;
			if (order.getString("account").isEmpty()) {
				problem = "请填写账号";
			} else if (type == 2 && !order.getString("account").matches("1\\d{10}")) {
				problem = "手机号码不正确";
			}
		}
		// The balance is checked only when no other problem was found.
		if (problem == null && u.getInt("balance") < cost) {
			problem = "余额不足";
		}
		JSONObject data = new JSONObject();
		if (problem != null) {
			// the client's own refusal: status 3 or more with the message, nothing is taken
			data.put("orderId", 0);
			data.put("orderStatus", 3);
			data.put("orderMessage", problem);
			return data;
		}
		// Status 1 (pending) lasts until checkOrder first sees the order.
		this.store(u, order, cost, 1);
		data.put("orderId", order.getLong("id"));
		data.put("orderStatus", order.getInt("status"));
		data.put("orderMessage", "订单已提交，正在处理");
		return data;
	}

	private JSONObject getCouponCode(JSONObject u, JSONObject p) throws Refused, JSONException {
		// Coupons are products of productType 10, limited to one per user.
		JSONObject product = this.product(p.optInt("pid"), 10);
		JSONObject data = new JSONObject();
		String message = "";
		if (this.orderOf(u, product.getInt("id")) != null) {
			message = "每人限领一张";
		} else if (u.getInt("balance") < product.getInt("price")) {
			message = "余额不足";
		}
		if (!message.isEmpty()) {
			data.put("code", "");
			data.put("message", message);
			data.put("orderId", 0);
			return data;
		}
		StringBuilder code = new StringBuilder();
		// The code has 10 characters drawn from a 32-character alphabet; nextInt(32) spans its
		// whole length, and I, O, 0 and 1 are not in it.
		for (int i = 0; i < 10; i++) {
			code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(this.random.nextInt(32)));
		}
		JSONObject order = new JSONObject();
		order.put("type", 7);
		order.put("account", "");
		order.put("pid", product.getInt("id"));
		order.put("couponCode", code.toString());
		// A coupon order is type 7 and is stored as done (2) at once, with its price taken from
		// the balance.
		this.store(u, order, product.getInt("price"), 2);
		data.put("code", code.toString());
		data.put("message", message);
		data.put("orderId", order.getLong("id"));
		return data;
	}

	/** the stand-in carries out an order when it is first checked: pending (1) becomes done (2) */
	private JSONObject checkOrder(JSONObject p) throws Refused, JSONException {
		JSONObject order = this.orders.get(p.optLong("orderId"));
		// u_id is optional; when it is given, it must own the order.
		if (order == null || p.has("u_id") && order.getLong("uid") != p.optLong("u_id")) {
			throw new Refused(REFUSED, "订单不存在");
		}
		// Only pending (1) or lower becomes 2; higher statuses are left unchanged.
		if (order.getInt("status") <= 1) {
			order.put("status", 2);
		}
		JSONObject data = new JSONObject();
		data.put("orderId", order.getLong("id"));
		data.put("orderStatus", order.getInt("status"));
		return data;
	}

	private JSONObject addFeedback(JSONObject u, JSONObject p) throws Refused, JSONException {
		String text = p.optString("feedback").trim();
		if (text.isEmpty()) {
			throw new Refused(BAD_REQUEST, "empty feedback");
		}
		JSONObject entry = new JSONObject();
		entry.put("feedback", text);
		entry.put("mobile", p.optString("mobile"));
		entry.put("time", System.currentTimeMillis());
		u.getJSONArray("feedback").put(entry);
		JSONObject data = new JSONObject();
		data.put("count", u.getJSONArray("feedback").length());
		return data;
	}

	/** the friends invited after ats, with the reward the inviter got for each and the balance */
	private JSONObject getFriends(JSONObject u, JSONObject p) throws JSONException {
		JSONArray friends = new JSONArray();
		for (JSONObject f : this.friendsOf(u.getLong("uid"))) {
			// referTime must be strictly later than ats, and a missing ats reads as 0, which
			// returns every friend.
			if (f.getLong("referTime") > p.optLong("ats")) {
				friends.put(this.friendJson(f));
			}
		}
		JSONObject data = new JSONObject();
		data.put("friends", friends);
		data.put("point", INVITE_CENTS);
		data.put("balance", u.getInt("balance"));
		return data;
	}

	private JSONObject friendTasks(JSONObject u) throws JSONException {
		JSONArray tasks = new JSONArray();
		for (JSONObject f : this.friendsOf(u.getLong("uid"))) {
			JSONObject entry = new JSONObject();
			entry.put("fid", f.getLong("uid"));
			entry.put("tasks", this.tasksOf(f));
			tasks.put(entry);
		}
		JSONObject data = new JSONObject();
		data.put("tasks", tasks);
		return data;
	}

	private JSONObject actLog(JSONObject p) throws JSONException {
		// An unknown u_id gives empty data instead of a refusal.
		JSONObject u = this.users.get(p.optLong("u_id"));
		JSONObject data = new JSONObject();
		if (u != null) {
			u.getJSONArray("actLog").put(p.optString("act_tp"));
			data.put("count", u.getJSONArray("actLog").length());
		}
		return data;
	}

	private JSONObject addDownload(JSONObject p) throws Refused, JSONException {
		int appId = p.optInt("appId");
		if (this.offerOf(appId) == null) {
			throw new Refused(BAD_REQUEST, "no such offer");
		}
		Integer n = this.downloads.get(appId);
		this.downloads.put(appId, n == null ? 1 : n + 1);
		JSONObject data = new JSONObject();
		data.put("appId", appId);
		data.put("downloads", this.downloads.get(appId));
		return data;
	}

	synchronized JSONObject copyOfUser(long uid) {
		JSONObject u = this.users.get(uid);
		try {
			// The text round trip gives the caller a separate object, so changing it leaves the
			// server's user as it was.
			return u == null ? null : new JSONObject(u.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Every stored time in installs, launches and paid moves back by millis. For example, 86400000
	 * makes today's daily rewards claimable again and adds 1 to the launch day index.
	 */
	synchronized void passDays(long uid, long millis) {
		try {
			JSONObject u = this.users.get(uid);
			for (String key : new String[] { "installs", "launches", "paid" }) {
				JSONObject times = u.getJSONObject(key);
				for (Iterator<String> it = times.keys(); it.hasNext();) {
					String k = it.next();
					times.put(k, times.getLong(k) - millis);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized String lastCaptcha(String mobile) {
		return this.sentCaptchas.get(mobile);
	}

	// ---- helpers

	private JSONObject user(JSONObject p) throws Refused {
		// uid is read first, with u_id as the fallback.
		long uid = p.optLong("uid", p.optLong("u_id"));
		JSONObject u = this.users.get(uid);
		if (u == null) {
			throw new Refused(NO_USER, "unknown user " + uid);
		}
		return u;
	}

	private String mobile(JSONObject p) throws Refused {
		String mobile = p.optString("mobile").trim();
		// A mobile is 11 digits starting with 1, after trimming.
		if (!mobile.matches("1\\d{10}")) {
			throw new Refused(REFUSED, "手机号码不正确");
		}
		return mobile;
	}

	private boolean takeVerified(String mobile) {
		// The mark is removed whether it is still valid or expired, so each verification serves
		// one use.
		Long until = this.verified.remove(mobile);
		return until != null && until >= System.currentTimeMillis();
	}

	private JSONObject byMobile(String mobile) throws JSONException {
		for (JSONObject u : this.users.values()) {
			// An empty mobile never matches, so users without a mobile are never found by "".
			if (!mobile.isEmpty() && mobile.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	private JSONObject byShareCode(long code) throws JSONException {
		for (JSONObject u : this.users.values()) {
			if (u.getLong("shareCode") == code) {
				return u;
			}
		}
		return null;
	}

	private List<JSONObject> friendsOf(long uid) throws JSONException {
		List<JSONObject> friends = new ArrayList<JSONObject>();
		for (JSONObject u : this.users.values()) {
			// A user with no referrer holds 0, which no uid equals, so such a user is no one's
			// friend.
			if (u.getLong("referrer") == uid) {
				friends.add(u);
			}
		}
		return friends;
	}

	private JSONObject friendJson(JSONObject f) throws JSONException {
		JSONObject j = new JSONObject();
		j.put("id", f.getLong("uid"));
		for (String key : new String[] { "shareCode", "nickname", "mobile", "avatar", "description", "gender", "age" }) {
			j.put(key, f.get(key));
		}
		j.put("ts", f.getLong("referTime"));
		j.put("tasks", this.tasksOf(f));
		return j;
	}

	/** task 100: the friend's first offer install, 110: the fifth; status 1 once the inviter took the reward */
	private JSONArray tasksOf(JSONObject f) throws JSONException {
		JSONArray tasks = new JSONArray();
		int installs = f.getJSONObject("installs").length();
		if (installs >= 1) {
			// The status mirrors the claimed501 or claimed502 flag that friendTaskReward sets on
			// the friend.
			tasks.put(new JSONObject().put("taskType", 100).put("status", f.optBoolean("claimed501") ? 1 : 0));
		}
		if (installs >= 5) {
			tasks.put(new JSONObject().put("taskType", 110).put("status", f.optBoolean("claimed502") ? 1 : 0));
		}
		return tasks;
	}

	/** the wall entry (AppInfo) that holds the app item appId */
	private JSONObject offerOf(int appId) throws JSONException {
		JSONArray offers = this.server.content.getJSONArray("offers");
		for (int i = 0; i < offers.length(); i++) {
			JSONArray apps = offers.getJSONObject(i).getJSONArray("apps");
			for (int j = 0; j < apps.length(); j++) {
				if (apps.getJSONObject(j).getInt("id") == appId) {
					return offers.getJSONObject(i);
				}
			}
		}
		return null;
	}

	private JSONObject product(int pid, int productType) throws Refused, JSONException {
		JSONArray products = this.server.content.getJSONArray("products");
		for (int i = 0; i < products.length(); i++) {
			JSONObject product = products.getJSONObject(i);
			// Both the id and the productType must match; otherwise the request is refused with
			// BAD_REQUEST.
			if (product.getInt("id") == pid && product.getInt("productType") == productType) {
				return product;
			}
		}
		throw new Refused(BAD_REQUEST, "no such product " + pid);
	}

	private static boolean hasServer(JSONArray areas, String areaId, String serverId) throws JSONException {
		for (int i = 0; i < areas.length(); i++) {
			JSONObject area = areas.getJSONObject(i);
			JSONArray servers = area.optJSONArray("serverList");
			// The loop condition tests the areaId, so only servers of the matching area are
			// compared.
			for (int j = 0; area.optString("areaId").equals(areaId) && servers != null && j < servers.length(); j++) {
				if (servers.getJSONObject(j).optString("serverId").equals(serverId)) {
					return true;
				}
			}
		}
		return false;
	}

	private JSONObject orderOf(JSONObject u, int pid) throws JSONException {
		JSONArray list = u.getJSONArray("orders");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getInt("pid") == pid) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** stores the order and takes its cost; amount is in yuan, as the client counts it */
	private void store(JSONObject u, JSONObject order, int cost, int status) throws JSONException {
		order.put("id", this.nextOrder++);
		order.put("uid", u.getLong("uid"));
		// Integer division keeps whole yuan, so a cost of 150 cents gives amount 1.
		order.put("amount", cost / 100);
		order.put("cost", cost);
		order.put("status", status);
		order.put("createTime", System.currentTimeMillis());
		// The cost is taken from the balance when the order is stored, whatever its status.
		u.put("balance", u.getInt("balance") - cost);
		u.getJSONArray("orders").put(order);
		this.orders.put(order.getLong("id"), order);
	}

	private void addIncome(JSONObject u, int code, int cents, long now) throws JSONException {
		u.getJSONArray("history").put(new JSONObject().put("actionType", code).put("cents", cents).put("timestamp", now));
		u.put("balance", u.getInt("balance") + cents);
	}

	private JSONObject pointInfo(JSONObject u, int cents, int gems, long now) throws JSONException {
		JSONObject data = new JSONObject();
		data.put("point", cents);
		data.put("total", u.getInt("balance"));
		data.put("gpoint", gems);
		data.put("gtotal", u.getInt("gems"));
		data.put("ts", now);
		return data;
	}

	/** {"appId": installs today} over all users, for the offers' daily limits */
	private JSONObject installsToday() throws JSONException {
		// Installs at or after today's local midnight are counted, per appId over all users.
		long today = startOfDay(System.currentTimeMillis());
		JSONObject counts = new JSONObject();
		for (JSONObject u : this.users.values()) {
			JSONObject installs = u.getJSONObject("installs");
			for (Iterator<String> it = installs.keys(); it.hasNext();) {
				String appId = it.next();
				if (installs.getLong(appId) >= today) {
					counts.put(appId, counts.optInt(appId) + 1);
				}
			}
		}
		return counts;
	}

	private static boolean contains(int[] codes, int code) {
		for (int c : codes) {
			if (c == code) {
				return true;
			}
		}
		return false;
	}

	private static long startOfDay(long time) {
		// Calendar.getInstance uses the default time zone, so days start at local midnight.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
