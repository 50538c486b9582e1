/*
 * Builds a full-screen dialog for one app record, with a header, reward rules, screenshots,
 * description and a reminder, and starts download or launch-for-reward actions. The constructor
 * works out the day offset since install and the reward amount once. The view builders read these
 * fields to choose button labels and rule statuses. onCreate first builds the view tree, which
 * creates rewardButton and downloadButton, and only then registers a DownloadProgressListener on
 * the app entry, whose UI tasks write to those two buttons. Taps on the bottom button go to
 * RewardButtonClickListener, and a confirmed reward later sets rewardAmount back to 0 through
 * RewardCallback.
 */
package com.garvonia.suoping.offer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.ProgressListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.FiveStarsLayout;
import com.garvonia.suoping.view.ProgressButton;

/**
 * 应用详情对话框,显示应用信息,截图,下载进度等
 */
public class AppRewardDialog extends BaseDialog {
	// 下载进度监听(回调)
	ProgressListener listener;
	// 赚钱按钮,显示今日赚钱金额
	ProgressButton rewardButton;
	// 下载按钮
	ProgressButton downloadButton;
	// 今日零点的时间
	long currentDay = CommonUtils.startOfDay(System.currentTimeMillis());
	// 要显示的应用信息
	AppInstallRecord appInfo;
	// 为true时按今日的天数偏移计算奖励,否则按下一天
	boolean isToday;
	// 指示应用是否已安装,如果安装显示赚钱按钮,否则显示下载按钮
	boolean installed;
	// 间隙尺寸
	int padding;
	// 应用安装当天零点的时间,毫秒
	long installDay;
	// 安装后累计的天数偏移,安装当天为0
	int dayOffset;
	// 今日赚钱金额
	int rewardAmount;

	/**
	 * Derived state is computed once here. The builders, the click listener and the reward
	 * callback all read these fields rather than recomputing them.
	 */
	public AppRewardDialog(CommonActivity activity, AppInstallRecord appInfo,
			boolean isToday) {
		// Passing android.R.style.Theme gives the dialog a full activity-style window, so the
		// RelativeLayout root fills the screen.
		super(activity, android.R.style.Theme);
		// 初始化字段
		this.appInfo = appInfo;
		this.isToday = isToday;
		// Checked once from the package name. It decides the labels of both buttons and whether a
		// tap downloads or launches.
		this.installed = appMain.isPackageInstalled(appInfo.appEntry.appInfo.pkgName);
		this.padding = appMain.dpToPx(6);
		this.installDay = CommonUtils.startOfDay(appInfo.installTime);
		// Both values are midnights, so the difference is a multiple of a day, and dividing by
		// 86,400,000 ms gives whole days. For example, it is 0 on the install day and 2 two days
		// later.
		this.dayOffset = (int) ((currentDay - installDay) / 86400000);
		// dayPoints is looked up with the offset as a string key. With dayOffset 2, a today view
		// reads key "2" and any other view reads key "3", the next day's amount.
		this.rewardAmount = appInfo.dayPoints
				.optInt(String.valueOf(isToday ? dayOffset : dayOffset + 1));
		// A launch already recorded today means today's reward is used up. Forcing 0 makes the
		// buttons show claimed or installed, and makes a tap show the come-back-tomorrow toast
		// instead of launching.
		if (appInfo.lastLaunchDay == currentDay && isToday) {
			rewardAmount = 0;
		}
	}

	/**
	 * 创建一个带小图标图形的行视图,用于应用评级行中的标记
	 * 
	 * @param label
	 *            用于指定,在图标右边显示的文字
	 * @return 新创建的行视图
	 */
	private View createBadgeRow(String label) {
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		// 添加用于与下一个标记之间的间隙
		row.setPadding(0, 0, padding, 0);
		ImageView imageView = new ImageView(activity);
		// The shield icon has a fixed 16dp square size, whatever the text size, so all three
		// badges line up.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				appMain.dpToPx(16), appMain.dpToPx(16)));
		imageView.setImageResource(R.drawable.shield);
		row.addView(imageView);
		TextView textView = new TextView(activity);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(14);
		textView.setText(label);
		row.addView(textView);
		return row;
	}

	/**
	 * 创建应用详情对话框中标题行视图
	 * 
	 * @param title
	 *            标题文字,显示在竖条右侧
	 * @param color
	 *            竖条颜色
	 * @return 新创建的标题行视图
	 */
	private View createTitleRow(String title, int color) {
		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setPadding(0, padding, 0, 0);
		// 创建颜色竖条
		LinearLayout iconLayout = new LinearLayout(activity);
		// FILL_PARENT height makes the 4dp colour bar stretch to the height of the wrap-content
		// row, which is set by the title text next to it.
		iconLayout.setLayoutParams(new LinearLayout.LayoutParams(
				appMain.dpToPx(4), LayoutParams.FILL_PARENT));
		iconLayout.setBackgroundColor(color);
		titleBar.addView(iconLayout);
		// 创建标题文字
		TextView titleTxt = new TextView(activity);
		titleTxt.setTextSize(16);
		titleTxt.setTextColor(Color.DKGRAY);
		titleTxt.setPadding(padding, 0, 0, 0);
		titleTxt.setText(title);
		titleBar.addView(titleTxt);
		return titleBar;
	}

	private View createContentView() {
		// The root RelativeLayout pins the header to the top and the button panel to the bottom,
		// and places the scrollable info column between them by id rules.
		RelativeLayout contentView = new RelativeLayout(activity);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		contentView.setBackgroundColor(Color.WHITE);
		// 创建标题行
		HeaderBar headerBar = new HeaderBar(activity,
				appInfo.appEntry.appInfo.appName, false);
		// R.id.top is the anchor for the scroll view's BELOW rule further down. Changing this id
		// breaks the vertical layout.
		headerBar.setId(R.id.top);
		headerBar.setBackListener(new DialogDismissListener(this));
		// 设置标题行居于父视图上方
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerBar.setLayoutParams(titleParams);
		contentView.addView(headerBar);
		// 创建详情对话框下方的按钮区域
		LinearLayout buttonPanel = new LinearLayout(activity);
		// R.id.bottom is the anchor for the scroll view's ABOVE rule, which keeps the button panel
		// visible while the info scrolls.
		buttonPanel.setId(R.id.bottom);
		// 安排按钮面板居于父视图下方
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonPanel.setLayoutParams(panelParams);
		buttonPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonPanel.setOrientation(LinearLayout.VERTICAL);
		// 添加一条分割线至按钮面板上方
		buttonPanel.addView(CommonUtils.createDivider(activity));
		// 添加下载按钮
		LinearLayout downloadPanel = new LinearLayout(activity);
		downloadPanel.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		downloadPanel.setPadding(0, padding, 0, padding);
		downloadPanel.setGravity(Gravity.CENTER);
		// 创建下载按钮,宽度为屏幕的0.6倍,高度为38dp
		downloadButton = new ProgressButton(activity,
				(int) (appMain.channelReader.screenWidth * 0.6f), appMain.dpToPx(38));
		// 根据下载的不同状态,为下载按钮指定不同的文字
		downloadButton.setText("下载赚钱");
		// The branches are checked in order. A non-null dataSource is treated as a running
		// download and wins over the installed state. "Launch to earn" is shown only when the app
		// is installed, is viewed as today, and still has a reward.
		if (appInfo.appEntry.dataSource != null) {
			// 应用下载没有完成
			downloadButton.setText("赚钱中...");
		} else if (!installed) {
			// 应用没有下载
			downloadButton.setText("下载赚钱");
		} else if (rewardAmount != 0 && isToday) {
			// 应用已安装到系统中,并且今日有奖励可领取
			downloadButton.setText("启动赚钱");
		} else {
			// 应用已安装,但没有可领取的奖励
			downloadButton.setText("已安装");
		}
		// 添加下载按钮点击事件
		downloadButton.setOnClickListener(new RewardButtonClickListener(this));
		// downloadButton must already exist when onCreate registers the progress listener, because
		// UpdateProgressTask and the reset tasks write to it directly.
		downloadPanel.addView(downloadButton);
		buttonPanel.addView(downloadPanel);
		contentView.addView(buttonPanel);
		// 创建应用详细信息容器(赚钱说明,应用说明等)
		LinearLayout appInfoView = new LinearLayout(activity);
		appInfoView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		appInfoView.setOrientation(LinearLayout.VERTICAL);
		// 添加头部区域(包括应用图标,标题,版本,大小以及评级)
		appInfoView.addView(createTopSection());
		// 添加赚钱说明
		appInfoView.addView(createRewardRulesSection());
		// 添加应用描述
		appInfoView.addView(createAppDescriptionSection());
		// 添加高能提醒
		appInfoView.addView(createHighlightSection());
		// 给应用信息显示添加滚动条
		ScrollView scrollView = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 安排滚动视图居于标题和按钮面板中间
		scrollParams.addRule(RelativeLayout.BELOW, R.id.top);
		// With both BELOW and ABOVE rules, the FILL_PARENT height becomes the space between the
		// header and the panel rather than the whole screen.
		scrollParams.addRule(RelativeLayout.ABOVE, R.id.bottom);
		scrollView.setLayoutParams(scrollParams);
		scrollView.addView(appInfoView);
		contentView.addView(scrollView);
		return contentView;
	}

	/**
	 * 创建赚钱说明区域
	 * 
	 * @return 新创建的视图
	 */
	private View createRewardRulesSection() {
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		// 添加赚钱说明标题行
		container.addView(createTitleRow("赚钱说明", Color.parseColor("#ef3433")));
		// 给每一条赚钱规则创建一个视图,并添加到容器中
		String[] lines = appInfo.appEntry.appInfo.activationWords.split("\n");
		// Each newline-separated entry of activationWords becomes one inflated task_item row with
		// a number, a description and a status button.
		for (int i = 0; i < lines.length; i++) {
			// 加载一条赚钱规则视图
			View lineItem = activity.getLayoutInflater().inflate(
					R.layout.task_item, null);
			TextView numberView = (TextView) lineItem
					.findViewById(R.id.task_no);
			TextView txtView = (TextView) lineItem.findViewById(R.id.task_desc);
			TextView finisedButton = (TextView) lineItem
					.findViewById(R.id.task_button);
			// 设置前面的序号
			if (lines.length > 1) {
				// Rows are numbered "1.", "2." and so on only when there are at least two rules. A
				// single rule gets an empty number cell.
				numberView.setText(String.valueOf(i + 1) + ".");
			} else {
				numberView.setText("");
			}
			// 解析该规则行尾括号中指定的天数
			String line = lines[i].trim();
			// -1 means the rule carries no usable day tag. Such rows fall through every status
			// branch and keep the status button as inflated.
			int finishDay = -1;
			// Both the ASCII and the full-width closing bracket end a day tag. For example, "Open
			// the app [2]" is cut to "Open the app [2".
			if (line.endsWith("]") || line.endsWith("】")) {
				// 扔掉最后一个括号字符
				line = line.substring(0, line.length() - 1);
				int openBracketPos = line.lastIndexOf("[");
				// The full-width opening bracket is searched for only when no ASCII "[" exists in
				// the line.
				if (openBracketPos < 0) {
					openBracketPos = line.lastIndexOf("【");
				}
				// The bracket must not be the first character, and at least one character must
				// follow it. In "Open the app [2", the "[" is at index 13 and the length is 15, so
				// dayStr is "2". A line that is only "[2" is rejected.
				if (openBracketPos > 0 && openBracketPos < line.length() - 1) {
					String dayStr = line.substring(openBracketPos + 1,
							line.length()).trim();
					try {
						// A tag that is not an integer, such as "[abc]", is ignored and leaves
						// finishDay at -1.
						finishDay = Integer.parseInt(dayStr);
					} catch (NumberFormatException nfex) {
					}
				}
			}
			// 设置文字描述
			txtView.setText(Html.fromHtml(CommonUtils.formatTitleWithAmount(
					appInfo.appEntry, lines[i])));
			// The status is chosen in this order: day 0 is always done. A day found in launchDays
			// is done. A past day is expired, and a future day is not done. For the current day,
			// the result depends on whether the app was launched today. The description text is
			// built from the untrimmed original line, not from the stripped copy.
			if (finishDay == 0) {
				// 第0天的规则总是显示为已完成
				finisedButton.setBackgroundDrawable(CommonUtils
						.createRoundedDrawable(margin, Color.GRAY));
				finisedButton.setText("已完成");
			} else if (finishDay > 0) {
				boolean recorded = false;
				// launchDays holds the day offsets stored by recordLaunchDay after each confirmed
				// reward, so a match means that day's rule was paid.
				for (int j = 0; j < appInfo.launchDays.length(); j++) {
					// 如果在已记录的天数内,则必定是完成状态
					if (appInfo.launchDays.optInt(j) == finishDay) {
						// 完成
						recorded = true;
						finisedButton.setBackgroundDrawable(CommonUtils
								.createRoundedDrawable(margin, Color.GRAY));
						finisedButton.setText("已完成");
						break;
					}
				}
				if (!recorded) {
					// For example, with dayOffset 3 and no recorded launch, rule [2] shows
					// expired, rule [5] shows not done in red, and rule [3] depends on
					// lastLaunchDay.
					if (finishDay < dayOffset) {
						// 已过期
						finisedButton.setBackgroundDrawable(CommonUtils
								.createRoundedDrawable(margin, Color.GRAY));
						finisedButton.setText("已过期");
					} else if (finishDay > dayOffset) {
						// 未完成
						finisedButton
								.setBackgroundDrawable(CommonUtils
										.createRoundedDrawable(margin,
												activity.getResources()
														.getColor(R.color.red)));
						finisedButton.setText("未完成");
					} else {
						// 规则天数为今日
						if (appInfo.lastLaunchDay == currentDay) {
							// 今日已启动
							finisedButton.setBackgroundDrawable(CommonUtils
									.createRoundedDrawable(margin, Color.GRAY));
							finisedButton.setText("已完成");
						} else {
							// 今日没有启动
							finisedButton
									.setBackgroundDrawable(CommonUtils
											.createRoundedDrawable(margin,
													activity.getResources()
															.getColor(
																	R.color.red)));
							finisedButton.setText("未完成");
						}
					}
				}
			}
			container.addView(lineItem);
			// Thin dividers go only between rows. The section ends with the thicker grey spacer
			// instead.
			if (i < lines.length - 1) {
				// 除最后一条外,都在行下边添加一条细线
				container.addView(CommonUtils.createDivider(activity));
			}
		}
		// 在该区域下方添加一个用于间隙的视图
		container.addView(createDividerView());
		return container;
	}

	private View createAppDescriptionSection() {
		// Stacks the blue title bar, the screenshot strip, the intro text and the grey spacer, in
		// that order.
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.addView(createTitleRow("应用描述", Color.parseColor("#56b5ec")));
		container.addView(createScreenshotsRow());
		container.addView(createDescriptionText());
		container.addView(createDividerView());
		return container;
	}

	/**
	 * 高能提醒区域
	 * 
	 * @return 新创建的视图
	 */
	private View createHighlightSection() {
		// 创建容器
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		// 创建标题行
		container.addView(createTitleRow("高能提醒", Color.parseColor("#3cc8a4")));
		// 创建提醒文字
		TextView txtView = new TextView(activity);
		txtView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextSize(16);
		txtView.setTextColor(Color.GRAY);
		// installRemark comes from appMain, not from the app record, so this reminder text is the
		// same for every app.
		txtView.setText(appMain.installRemark);
		// The extra 4dp on the left equals the colour bar width, which aligns this text with the
		// title text above it, since that text also sits padding past the bar.
		txtView.setPadding(padding + appMain.dpToPx(4), padding, padding,
				padding);
		// 添加到容器中
		container.addView(txtView);
		return container;
	}

	/**
	 * 创建应用详细信息显示的头部区域
	 * 
	 * @return 由此函数创建的视图
	 */
	private View createTopSection() {
		LinearLayout topSection = new LinearLayout(activity);
		topSection.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		topSection.setOrientation(LinearLayout.VERTICAL);
		// 添加图标,标题以及大小等信息的行
		topSection.addView(createHeaderRow());
		// 添加评级行
		topSection.addView(createRatingRow());
		// 添加分割线
		topSection.addView(CommonUtils.createDivider(activity));
		// 新增加一个间隙视图,用于分隔
		topSection.addView(createDividerView());
		return topSection;
	}

	/**
	 * 创建应用详情中显示应用评级信息的区域,主要是图标行,以及应用星级
	 * 
	 * @return 创建后的评级信息区域视图对象
	 */
	private View createRatingRow() {
		// 创建容器,并水平安排子视图
		LinearLayout ratingRow = new LinearLayout(activity);
		ratingRow.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		ratingRow.setOrientation(LinearLayout.HORIZONTAL);
		// The bottom padding is half of the other sides, which keeps the rating row close to the
		// divider added below it.
		ratingRow.setPadding(padding, padding, padding, padding / 2);
		ratingRow.setGravity(Gravity.CENTER_VERTICAL);
		// 添加3个带图标的文字描述,表示官方,绿色,安全3个标记
		ratingRow.addView(createBadgeRow("官方"));
		ratingRow.addView(createBadgeRow("绿色"));
		ratingRow.addView(createBadgeRow("安全"));
		// 添加显示五星的视图
		FiveStarsLayout stars = new FiveStarsLayout(activity);
		// The star count comes directly from the app record's stars value.
		stars.setTotalStars(appInfo.appEntry.appInfo.stars);
		ratingRow.addView(stars);
		return ratingRow;
	}

	/**
	 * 创建包含应用图标,标题,版本大小信息和启动按钮的行
	 * 
	 * @return 由此函数创建的行视图
	 */
	private View createHeaderRow() {
		// The three children position themselves by the RelativeLayout rules in their own params.
		// The icon must be added with id 1001 for the title block's RIGHT_OF rule to resolve.
		RelativeLayout headerRow = new RelativeLayout(activity);
		headerRow.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// 创建显示应用图标视图
		headerRow.addView(createIconView());
		// 创建标题和应用信息显示视图
		headerRow.addView(createTitleInfo());
		// 创建有应用启动赚钱按钮的容器
		headerRow.addView(createActionButtonHolder());
		return headerRow;
	}

	/**
	 * 创建显示应用描述,长文字显示
	 * 
	 * @return 新建的视图对象
	 */
	private View createDescriptionText() {
		TextView txtView = new TextView(activity);
		txtView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		txtView.setTextSize(16);
		txtView.setPadding(padding, padding, padding, padding);
		txtView.setTextColor(Color.GRAY);
		txtView.setText(appInfo.appEntry.appInfo.intro);
		return txtView;
	}

	/**
	 * 创建显示应用截屏的区域,通过水平滚动的方式显示截屏
	 * 
	 * @return 由此函数创建的显示截屏的区域
	 */
	private View createScreenshotsRow() {
		// 设置滚动条和图片之间的间隙
		int gap = appMain.dpToPx(2);
		// 查询要显示的图片个数
		int screenshotSize = appInfo.appEntry.appInfo.screenshots.size();
		HorizontalScrollView scrollView = new HorizontalScrollView(activity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, gap * 3, 0, gap * 3);
		scrollView.setPadding(0, gap * 2, 0, gap * 2);
		scrollView.setLayoutParams(layoutParams);
		// 设置该区域的背景
		scrollView.setBackgroundColor(activity.getResources().getColor(
				R.color.bggray));
		// 滚动条内的容器
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		// 如果图片个数为0,则设置为水平居中
		if (screenshotSize == 0) {
			container.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		// 根据图片个数和屏幕宽度计算要显示的图片尺寸
		int width = appMain.channelReader.screenWidth;
		int imageWidth = 0;
		// The width is derived from the screen width and gap. With width 1080 and gap 4px, one
		// shot is 540 wide, two shots are 540 - 16 = 524 each, and three or more are (1080 - 40) *
		// 10 / 24 = 433. The height keeps an 800:480 ratio, so 433 wide gives 721 high. With zero
		// shots the width stays 0 and no image is added.
		if (screenshotSize == 1) {
			imageWidth = width / 2; // 图片宽度为手机屏幕宽度的50%
		} else if (screenshotSize == 2) {
			// 图片宽度为手机屏幕宽度的一半减去4个间隙
			imageWidth = width / 2 - 2 * gap * 2; 
		} else if (screenshotSize > 2) {
			// 图片宽度为手机屏幕5/12宽
			imageWidth = (width - 10 * gap) * 10 / 24;
		}
		// 图片高度比例为800*480
		int imageHeight = imageWidth * 800 / 480;
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				imageWidth, imageHeight);
		// For a single shot, margins of half its width on each side give 270 + 540 + 270 = 1080,
		// which centres it. In the other cases each image gets 2 * gap on both sides, so two
		// images of 524 + 16 each fill 1080 exactly.
		if (screenshotSize == 1) {
			// screenSize为1时,要求图片水平居中
			imageParams.setMargins(imageWidth / 2, 0, imageWidth / 2, 0);
		} else {
			imageParams.setMargins(2 * gap, 0, 2 * gap, 0);
		}
		// All image views share one params object. Each task gets the whole screenshot list and
		// its own index and runs on appMain.executor, so the views are added empty and filled
		// later.
		for (int i = 0; i < screenshotSize; i++) {
			ImageView imgView = new ImageView(activity);
			imgView.setLayoutParams(imageParams);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			appMain.executor
					.execute(new ImageLoadTask(activity,
							appInfo.appEntry.appInfo.screenshots, i, imgView));
			container.addView(imgView);
		}
		scrollView.addView(container);
		return scrollView;
	}

	private View createIconView() {
		// 创建应用图标视图
		int iconSize = appMain.dpToPx(65);
		ImageView imgView = new ImageView(activity);
		// Id 1001 is hard-coded and must match the RIGHT_OF rule in createTitleInfo. The icon URL
		// is cdnHost joined with iconPath, and the icon is loaded asynchronously on
		// appMain.executor.
		imgView.setId(1001);
		// 设置图标的显示尺寸,以及和顶部,左部的间隙
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				iconSize, iconSize);
		layoutParams.setMargins(padding, padding, padding, 0);
		// 图标居于父视图左边,并在垂直方向中心对齐
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgView.setLayoutParams(layoutParams);
		// 异步加载应用图标
		appMain.executor.execute(new ImageLoadTask(activity,
				appMain.cdnHost + appInfo.appEntry.appInfo.iconPath,
				imgView));
		return imgView;
	}

	/**
	 * 创建显示应用基本信息的视图,包括应用名称,版本以及大小
	 * 
	 * @return 创建成功后的应用基本信息的视图对象
	 */
	private View createTitleInfo() {
		// One params object is shared by all the text views in this block. All of them use full
		// width and wrap-content height.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// 应用名字文字
		TextView appName = new TextView(activity);
		appName.setLayoutParams(textParams);
		appName.setTextColor(Color.DKGRAY);
		appName.setTextSize(16);
		appName.setText(appInfo.appEntry.appInfo.appName);
		// 版本信息文字
		TextView appVersion = new TextView(activity);
		appVersion.setLayoutParams(textParams);
		appVersion.setTextSize(14);
		appVersion.setTextColor(Color.GRAY);
		appVersion.setText("版本：" + appInfo.appEntry.versionName);
		// 应用容量大小
		TextView appSize = new TextView(activity);
		appSize.setLayoutParams(textParams);
		appSize.setTextColor(Color.GRAY);
		appSize.setTextSize(14);
		appSize.setText("大小：" + appInfo.appEntry.getSizeText());
		// 添加到垂直容器中
		LinearLayout titleInfo = new LinearLayout(activity);
		RelativeLayout.LayoutParams titleInfoParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置应用基本信息居于图标的右边,且在垂直方向居中对齐
		titleInfoParams.addRule(RelativeLayout.RIGHT_OF, 1001);
		titleInfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleInfo.setLayoutParams(titleInfoParams);
		titleInfo.setOrientation(LinearLayout.VERTICAL);
		titleInfo.addView(appName);
		// 如果有公告消息,则显示之
		String notice = appInfo.appEntry.appInfo.provider;
		// The provider line is added only when it is non-null and not empty. The order of the
		// addView calls puts it between the name and the version.
		if (notice != null && !notice.equals("")) {
			TextView appNotice = new TextView(activity);
			appNotice.setLayoutParams(textParams);
			appNotice.setTextColor(Color.BLACK);
			appNotice.setTextSize(13);
			appNotice.setText(notice);
			titleInfo.addView(appNotice);
		}
		titleInfo.addView(appVersion);
		titleInfo.addView(appSize);
		return titleInfo;
	}

	/**
	 * rewardButton is created here and later written by UpdateProgressTask, so this builder must
	 * run before any progress callback arrives.
	 */
	private View createActionButtonHolder() {
		// 创建应用启动赚钱行
		LinearLayout buttonHolder = new LinearLayout(activity);
		// 设置该按钮容器居于父视图右边,并在垂直方向居中,距离屏幕右边距离为间距
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.setMargins(0, 0, padding, 0);
		buttonHolder.setLayoutParams(layoutParams);
		buttonHolder.setOrientation(LinearLayout.VERTICAL);
		buttonHolder.setGravity(Gravity.CENTER);
		// 创建赚钱按钮,并设置按钮的尺寸为90*35
		rewardButton = new ProgressButton(activity, appMain.dpToPx(90),
				appMain.dpToPx(35));
		String rewardText = null;
		// The label depends on installed and rewardAmount. Installed with a positive amount shows
		// "+" plus the yuan amount. Not installed with a positive amount shows download-to-earn. A
		// zero or negative amount shows claimed in both cases.
		if (installed) {
			if (rewardAmount > 0) {
				// rewardAmount is passed to formatYuan, which turns it into the yuan text placed
				// between "+" and the yuan sign.
				rewardText = "+" + CommonUtils.formatYuan((int)rewardAmount) + "元";
			} else {
				rewardText = "已领取";
			}
		} else {
			if (rewardAmount > 0) {
				rewardText = "下载赚钱";
			} else {
				rewardText = "已领取";
			}
		}
		rewardButton.setText(rewardText);
		buttonHolder.addView(rewardButton);
		return buttonHolder;
	}

	/**
	 * 创建用于分隔各区域的视图,该视图表现为一条15dp高的灰色间隙
	 * 
	 * @return 新建的视图,调用者可直接加入到布局中
	 */
	private View createDividerView() {
		LinearLayout dividerView = new LinearLayout(activity);
		dividerView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, appMain.dpToPx(15)));
		dividerView.setBackgroundColor(activity.getResources().getColor(
				R.color.bggray));
		return dividerView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content is built before the listener is registered, so both buttons exist when the
		// first progress task runs.
		setContentView(createContentView());
		// 为下载按钮添加进度变化更新事件
		listener = new DownloadProgressListener(this);
		// The entry holds a single mainListener, so the last dialog to register receives the
		// progress callbacks.
		appInfo.appEntry.mainListener = listener;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This re-attaches the listener when the dialog starts again after onStop detached it. The
		// null check covers any onStart that runs before onCreate has set the listener.
		if (listener != null) {
			appInfo.appEntry.mainListener = listener;
		}
	}

	@Override
	protected void onStop() {
		// The listener is cleared only if it is still ours, so a listener installed by another
		// screen in the meantime is kept.
		if (appInfo.appEntry.mainListener == listener) {
			appInfo.appEntry.mainListener = null;
		}
		super.onStop();
	}
}
