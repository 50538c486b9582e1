package com.garvonia.suoping.dialog;

import com.garvonia.suoping.image.AppMain;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// A task label paired with its configured value from the app settings
class TaskEntry {
	String name;
	int value;

	TaskEntry(String name, int value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Returns a new list of task labels, each paired with an int read from app.settings at call
	 * time, in a fixed display order. Later settings changes do not reach a list already built.
	 * The copy-on-write list can be iterated while it is modified without
	 * ConcurrentModificationException.
	 */
	public static List createTaskList(AppMain app) {
		List tasks = new CopyOnWriteArrayList();
		TaskEntry task = new TaskEntry("右滑解锁", app.settings.channelId);
		tasks.add(task);
		task = new TaskEntry("礼包奖励", app.settings.serverHost);
		tasks.add(task);
		task = new TaskEntry("天天有奖砸金蛋", app.settings.commonActivity);
		tasks.add(task);
		task = new TaskEntry("启动应用", app.settings.fetchUrl);
		tasks.add(task);
		task = new TaskEntry("安装应用", app.settings.installApp);
		tasks.add(task);
		task = new TaskEntry("朋友完成任务", app.settings.refreshIntervalMillis);
		tasks.add(task);
		task = new TaskEntry("成功邀请好友", app.settings.uninstallUrl);
		tasks.add(task);
		
		task = new TaskEntry("完善资料", app.settings.giftReward);
		tasks.add(task);
		task = new TaskEntry("绑定手机", app.settings.bindPhone);
		tasks.add(task);
		task = new TaskEntry("填写邀请码", app.settings.inviteCode);
		tasks.add(task);
		task = new TaskEntry("初次使用", app.settings.firstUse);
		tasks.add(task);
		
		task = new TaskEntry("兑换Q币", app.settings.exchangeQ);
		tasks.add(task);
		task = new TaskEntry("兑换话费", app.settings.exchangePhoneBill);
		tasks.add(task);
		task = new TaskEntry("兑换支付宝", app.settings.exchangeAlipay);
		tasks.add(task);
		task = new TaskEntry("兑换游戏点卡", app.settings.exchangeGameCard);
		tasks.add(task);
		
		task = new TaskEntry("兑换淘好宝", app.settings.exchangeTaobao);
		tasks.add(task);
		task = new TaskEntry("兑换优惠券", app.settings.exchangeCoupon);
		tasks.add(task);
		return tasks;
	}
}
