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
	 * Returns a new list of task labels, each paired with an int read from app.appTaskHandler at call
	 * time, in a fixed display order. Later changes do not reach a list already built.
	 * The copy-on-write list can be iterated while it is modified without
	 * ConcurrentModificationException.
	 */
	public static List createTaskList(AppMain app) {
		List tasks = new CopyOnWriteArrayList();
		TaskEntry task = new TaskEntry("右滑解锁", app.appTaskHandler.unlockCount);
		tasks.add(task);
		task = new TaskEntry("礼包奖励", app.appTaskHandler.bonus);
		tasks.add(task);
		task = new TaskEntry("天天有奖砸金蛋", app.appTaskHandler.smashEgg);
		tasks.add(task);
		task = new TaskEntry("启动应用", app.appTaskHandler.launchApp);
		tasks.add(task);
		task = new TaskEntry("安装应用", app.appTaskHandler.installApp);
		tasks.add(task);
		task = new TaskEntry("朋友完成任务", app.appTaskHandler.friendTask);
		tasks.add(task);
		task = new TaskEntry("成功邀请好友", app.appTaskHandler.inviteFriend);
		tasks.add(task);
		
		task = new TaskEntry("完善资料", app.appTaskHandler.completeInfo);
		tasks.add(task);
		task = new TaskEntry("绑定手机", app.appTaskHandler.bindMobile);
		tasks.add(task);
		task = new TaskEntry("填写邀请码", app.appTaskHandler.inputShareCode);
		tasks.add(task);
		task = new TaskEntry("初次使用", app.appTaskHandler.initialUse);
		tasks.add(task);
		
		task = new TaskEntry("兑换Q币", app.appTaskHandler.exQq);
		tasks.add(task);
		task = new TaskEntry("兑换话费", app.appTaskHandler.exHuafei);
		tasks.add(task);
		task = new TaskEntry("兑换支付宝", app.appTaskHandler.exAlipay);
		tasks.add(task);
		task = new TaskEntry("兑换游戏点卡", app.appTaskHandler.exGame);
		tasks.add(task);
		
		task = new TaskEntry("兑换淘好宝", app.appTaskHandler.exCommodity);
		tasks.add(task);
		task = new TaskEntry("兑换优惠券", app.appTaskHandler.exCouponCode);
		tasks.add(task);
		return tasks;
	}
}
