/*
 * Keeps per-category point totals and a grand total for income records, mirrored as one JSON
 * object in app.settings. loadStatistics restores the fields from that object, and addEvent adds a
 * single record's points to its category. applyJson rebuilds every field from a JSON object keyed
 * by each IncomeAction's code text while raising cacheManager flags. addEvent and applyJson both
 * end in save, so the stored object follows every change made through them.
 */
package com.garvonia.suoping.image;

import com.garvonia.suoping.database.IncomeAction;
import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.util.DebugLog;

import org.json.JSONObject;

public class IncomeStats {
	AppMain app;
	public int initialUse;
	public int unlockCount;
	public int bonus;
	public int installApp;
	public int launchApp;
	public int bindMobile;
	public int completeInfo;
	public int inviteFriend;
	public int friendTask;
	public int inputShareCode;
	public int smashEgg;
	public int exQq;
	public int exHuafei;
	public int exGame;
	public int exCommodity;
	public int exAlipay;
	public int exCouponCode;
	/**
	 * Normally the sum of the categories, but addEvent overwrites it whenever the caller passes a
	 * positive total, so it can drift from that sum until applyJson recomputes it.
	 */
	public int total;

	/**
	 * Holds per-category point totals plus an overall total, persisted as one JSON object under
	 * "income_statistics" in app.settings.
	 */
	public IncomeStats(AppMain app) {
		super();
		this.app = app;
	}

	/**
	 * Keys absent from the stored object read as 0 through optInt; when no object is stored at
	 * all, every field keeps its current value.
	 */
	public void loadStatistics() {

		JSONObject json = app.settings.optJSONObject("income_statistics");
		if (json != null) {
			initialUse = json.optInt("initial_use");
			unlockCount = json.optInt("unlock");
			bonus = json.optInt("bonus");
			installApp = json.optInt("install_app");
			launchApp = json.optInt("launch_app");
			bindMobile = json.optInt("bind_mobile");
			completeInfo = json.optInt("complete_info");
			inviteFriend = json.optInt("invite_friend");
			friendTask = json.optInt("friend_task");
			inputShareCode = json.optInt("input_sharecode");
			smashEgg = json.optInt("smash_egg");
			exQq = json.optInt("ex_qq");
			exHuafei = json.optInt("ex_huafei");
			exGame = json.optInt("ex_game");
			exCommodity = json.optInt("ex_commodity");
			exAlipay = json.optInt("ex_alipay");
			exCouponCode = json.optInt("ex_coupon_code");
			total = json.optInt("total");
		}

	}

	/**
	 * Several IncomeAction values fold into one counter, so this grouping must stay in step with
	 * the sums in applyJson. For example, a COMPLETE_INFO_AVATAR record worth 10 adds 10 to
	 * completeInfo.
	 */
	public void addEvent(IncomeRecord record, int total) {
		switch (record.action) {
		case INITIAL_USE:
			this.initialUse += record.points;
			break;
		case UNLOCK:
			this.unlockCount += record.points;
			break;
		case INSTALL_APP:
			this.installApp += record.points;
			break;
		case LAUNCH_APP:
			this.launchApp += record.points;
			break;
		case BIND_MOBILE:
			this.bindMobile += record.points;
			break;
		case COMPLETE_INFO:
		case COMPLETE_INFO_NICKNAME:
		case COMPLETE_INFO_DESC:
		case COMPLETE_INFO_AVATAR:
		case COMPLETE_INFO_GENDER:
		case COMPLETE_INFO_AGE:
			this.completeInfo += record.points;
			break;
		// Share, quiz and every gift action count as bonus, the same set applyJson adds into
		// bonus.
		case SHARE:
		case QUIZ:
		case GET_GIFT:
		case GET_GIFT_FIRST_UNLOCK:
		case GET_GIFT_FIRST_INSTALL:
		case GET_GIFT_FIRST_SHARE:
		case GET_GIFT_FIRST_TURN_PICTURE:
		case GET_GIFT_FIRST_COLLECT_PICTURE:
		case GET_GIFT_FIRST_ANSWER_QUESTION:
		case GET_GIFT_FIRST_DEPTH_SETTING:
		case GET_GIFT_FIRST_SHARE_NEWS:
		case GET_GIFT_FIRST_SHARE_PICTURE:
		case GET_GIFT_FIRST_SET_DAFEIJI_GAME:
		case GET_GIFT_TODAY_FIRST_UNLOCK:
		case GET_GIFT_TODAY_FIRST_INSTALL:
		case GET_GIFT_TODAY_FIRST_LAUNCH:
		case GET_GIFT_TODAY_FIRST_SHARE:
		case GET_GIFT_TODAY_INVITE_SUCCESS:
			this.bonus += record.points;
			break;
		case INVITE_FRIEND:
			this.inviteFriend += record.points;
			break;
		case SHARE_FRIEND_INSTALL:
		case SHARE_FRIEND_INSTALL_FIVE_TIMES:
			this.friendTask += record.points;
			break;
		case INPUT_SHARECODE:
			this.inputShareCode += record.points;
			break;
		case SMASH_EGG:
			this.smashEgg += record.points;
			break;
		case EX_QQ:
			this.exQq += record.points;
			break;
		case EX_HUAFEI:
			this.exHuafei += record.points;
			break;
		case EX_GAME:
			this.exGame += record.points;
			break;
		case EX_COMMIDITY:
			this.exCommodity += record.points;
			break;
		case EX_ALIPAY:
			this.exAlipay += record.points;
			break;
		case EX_COUPON_CODE:
			this.exCouponCode += record.points;
			break;
		// Actions with no case change no category but still reach the total below.
		default:
			break;
		}
		// A positive total replaces the stored one; otherwise the record's points are added. With
		// total at 100 and a 5-point record, passing 0 gives 105 while passing 200 gives 200.
		if (total > 0) {
			this.total = total;
		} else {
			this.total += record.points;
		}
		// Every event rewrites the whole stored object and calls saveSettings.
		this.save();
	}

	/**
	 * Each category is assigned rather than added to, so earlier values are discarded and keys
	 * missing from json become 0. The cacheManager flags are only ever set to true here, never
	 * cleared.
	 */
	public void applyJson(JSONObject json) {
		initialUse = json.optInt(IncomeAction.INITIAL_USE.getCodeText());
		unlockCount = json.optInt(IncomeAction.UNLOCK.getCodeText());
		if (unlockCount > 0) {
			app.cacheManager.hasUnlocked = true;
		}
		installApp = json.optInt(IncomeAction.INSTALL_APP.getCodeText());
		if (installApp > 0) {
			app.cacheManager.hasInstalled = true;
		}
		launchApp = json.optInt(IncomeAction.LAUNCH_APP.getCodeText());
		bindMobile = json.optInt(IncomeAction.BIND_MOBILE.getCodeText());
		// The six complete-info codes collapse into one field, matching the grouping in addEvent.
		completeInfo = json.optInt(IncomeAction.COMPLETE_INFO.getCodeText())
				+ json.optInt(IncomeAction.COMPLETE_INFO_NICKNAME.getCodeText())
				+ json.optInt(IncomeAction.COMPLETE_INFO_AVATAR.getCodeText())
				+ json.optInt(IncomeAction.COMPLETE_INFO_DESC.getCodeText())
				+ json.optInt(IncomeAction.COMPLETE_INFO_GENDER.getCodeText())
				+ json.optInt(IncomeAction.COMPLETE_INFO_AGE.getCodeText());

		// shareCount and quizCount feed both a flag and the bonus sum further down.
		int shareCount = json.optInt(IncomeAction.SHARE.getCodeText());
		if (shareCount > 0) {
			app.cacheManager.hasShared = true;
		}
		int quizCount = json.optInt(IncomeAction.QUIZ.getCodeText());
		if (quizCount > 0) {
			app.cacheManager.hasAnswerQuestion = true;
		}
		int getGift = json.optInt(IncomeAction.GET_GIFT.getCodeText());
		int getGiftFirstUnlock = json
				.optInt(IncomeAction.GET_GIFT_FIRST_UNLOCK.getCodeText());
		// A first-unlock gift marks hasUnlocked just as an unlock count does, so either key alone
		// sets it.
		if (getGiftFirstUnlock > 0) {
			app.cacheManager.hasUnlocked = true;
		}
		int getGiftFirstInstall = json
				.optInt(IncomeAction.GET_GIFT_FIRST_INSTALL.getCodeText());
		if (getGiftFirstInstall > 0) {
			app.cacheManager.hasInstalled = true;
		}
		int getGiftFirstShare = json
				.optInt(IncomeAction.GET_GIFT_FIRST_SHARE.getCodeText());
		if (getGiftFirstShare > 0) {
			app.cacheManager.hasShared = true;
		}

		int getGiftFirstTurnPicture = json
				.optInt(IncomeAction.GET_GIFT_FIRST_TURN_PICTURE.getCodeText());
		if (getGiftFirstTurnPicture > 0) {
			app.cacheManager.hasTurnPage = true;
		}
		int getGiftFirstCollectPicture = json
				.optInt(IncomeAction.GET_GIFT_FIRST_COLLECT_PICTURE
						.getCodeText());
		if (getGiftFirstCollectPicture > 0) {
			app.cacheManager.hasCollectPage = true;
		}
		int getGiftFirstAnswerQuestion = json
				.optInt(IncomeAction.GET_GIFT_FIRST_ANSWER_QUESTION
						.getCodeText());
		if (getGiftFirstAnswerQuestion > 0) {
			app.cacheManager.hasAnswerQuestion = true;
		}

		int getGiftFirstDepthSetting = json
				.optInt(IncomeAction.GET_GIFT_FIRST_DEPTH_SETTING.getCodeText());
		if (getGiftFirstDepthSetting > 0) {
			app.cacheManager.hasDepthSetting = true;
		}
		int getGiftFirstShareNews = json
				.optInt(IncomeAction.GET_GIFT_FIRST_SHARE_NEWS.getCodeText());
		if (getGiftFirstShareNews > 0) {
			app.cacheManager.hasShareNews = true;
		}
		int getGiftFirstSharePicture = json
				.optInt(IncomeAction.GET_GIFT_FIRST_SHARE_PICTURE.getCodeText());
		if (getGiftFirstSharePicture > 0) {
			app.cacheManager.hasSharePicture = true;
		}
		int getGiftFirstSetDafeijiGame = json
				.optInt(IncomeAction.GET_GIFT_FIRST_SET_DAFEIJI_GAME
						.getCodeText());
		if (getGiftFirstSetDafeijiGame > 0) {
			app.cacheManager.hasSetDafeijiGame = true;
		}

		// Eighteen codes sum into bonus: share, quiz, the plain gift, ten first-time gifts and
		// five today gifts, the same eighteen that addEvent routes to bonus.
		bonus = shareCount + quizCount + getGift
				+ getGiftFirstUnlock
				+ getGiftFirstInstall
				+ getGiftFirstShare
				+ getGiftFirstTurnPicture
				+ getGiftFirstCollectPicture
				+ getGiftFirstAnswerQuestion
				+ getGiftFirstDepthSetting
				+ getGiftFirstShareNews
				+ getGiftFirstSharePicture
				+ getGiftFirstSetDafeijiGame
				+ json.optInt(IncomeAction.GET_GIFT_TODAY_FIRST_UNLOCK
						.getCodeText())
				+ json.optInt(IncomeAction.GET_GIFT_TODAY_FIRST_INSTALL
						.getCodeText())
				+ json.optInt(IncomeAction.GET_GIFT_TODAY_FIRST_LAUNCH
						.getCodeText())
				+ json.optInt(IncomeAction.GET_GIFT_TODAY_FIRST_SHARE
						.getCodeText())
				+ json.optInt(IncomeAction.GET_GIFT_TODAY_INVITE_SUCCESS
						.getCodeText());

		inviteFriend = json.optInt(IncomeAction.INVITE_FRIEND.getCodeText());
		// Both friend-install codes are summed, as addEvent does.
		friendTask = json.optInt(IncomeAction.SHARE_FRIEND_INSTALL.getCodeText())
				+ json.optInt(IncomeAction.SHARE_FRIEND_INSTALL_FIVE_TIMES
						.getCodeText());
		inputShareCode = json.optInt(IncomeAction.INPUT_SHARECODE.getCodeText());
		if (inputShareCode > 0) {
			app.cacheManager.hasInputShareCode = true;
		}
		smashEgg = json.optInt(IncomeAction.SMASH_EGG.getCodeText());
		// exchange totals come from the local records, not from the JSON
		exQq = IncomeRecord.sumPointsByAction(IncomeAction.EX_QQ);
		exHuafei = IncomeRecord.sumPointsByAction(IncomeAction.EX_HUAFEI);
		exGame = IncomeRecord.sumPointsByAction(IncomeAction.EX_GAME);
		exCommodity = IncomeRecord.sumPointsByAction(IncomeAction.EX_COMMIDITY);
		exAlipay = IncomeRecord.sumPointsByAction(IncomeAction.EX_ALIPAY);
		exCouponCode = IncomeRecord.sumPointsByAction(IncomeAction.EX_COUPON_CODE);
		// The total is recomputed from scratch as the sum of all seventeen category fields,
		// replacing any value addEvent stored.
		total = initialUse + unlockCount + bonus + installApp + launchApp
				+ bindMobile + completeInfo + inviteFriend + friendTask
				+ inputShareCode + smashEgg + exQq + exHuafei + exGame
				+ exCommodity + exAlipay + exCouponCode;

		// cacheManager.save persists the flags raised above; this class's save covers only the
		// point fields.
		this.save();
		app.cacheManager.save();
	}

	/**
	 * Writes a fresh object under the same keys loadStatistics reads, so renaming a key here
	 * without changing it there loses that value on the next load.
	 */
	public void save() {
		JSONObject json = new JSONObject();
		try {
			json.put("initial_use", initialUse);
			json.put("unlock", unlockCount);
			json.put("bonus", bonus);
			json.put("install_app", installApp);
			json.put("launch_app", launchApp);
			json.put("bind_mobile", bindMobile);
			json.put("complete_info", completeInfo);
			json.put("invite_friend", inviteFriend);
			json.put("friend_task", friendTask);
			json.put("input_sharecode", inputShareCode);
			json.put("smash_egg", smashEgg);
			json.put("ex_qq", exQq);
			json.put("ex_huafei", exHuafei);
			json.put("ex_game", exGame);
			json.put("ex_commodity", exCommodity);
			json.put("ex_alipay", exAlipay);
			json.put("ex_coupon_code", exCouponCode);
			json.put("total", total);

			// Replaces the stored object as a whole; an exception from put or saveSettings is only
			// logged, so callers never see a failed save.
			app.settings.put("income_statistics", json);
			app.saveSettings();
		} catch (Exception e) {
			DebugLog.log(e);
		}

	}
}
