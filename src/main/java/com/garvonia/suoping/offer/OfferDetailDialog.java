/*
 * Builds a full-screen detail page for one offer: a header with a back action, a scrolling body of
 * info, task, description and warning sections, and a fixed bottom download button. The whole view
 * tree is assembled in code from onCreate, which then registers a DownloadProgressCallback as the
 * offer's mainListener so progress events reach this dialog's buttons. Both the reward button and
 * the download button start the download when the offer has no data source and cancel it
 * otherwise. The callback is registered only after setContentView, so rewardButton and
 * downloadButton exist before any progress runnable reads them.
 */
package com.garvonia.suoping.offer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.ProgressListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.FiveStarsLayout;
import com.garvonia.suoping.view.ProgressButton;

public class OfferDetailDialog extends BaseDialog {
	/**
	 * Base spacing in pixels (6dp); most paddings and margins on the page are this value or a
	 * fraction or multiple of it.
	 */
	int padding ;
	AppItem offer;
	/**
	 * Set in onCreate and also stored on the offer as its mainListener.
	 */
	ProgressListener downloadCallback;
	/**
	 * Assigned in createRewardButton while the content is built; ProgressUpdateRunnable sets its
	 * progress.
	 */
	ProgressButton rewardButton;
	/**
	 * Assigned in createContentView; the click listener and the progress runnables change its
	 * label and progress.
	 */
	ProgressButton downloadButton;

	public OfferDetailDialog(CommonActivity ctx, AppItem offer) {
		// The platform's base Theme uses a non-floating window, so the dialog covers the whole
		// screen.
		super(ctx, android.R.style.Theme);
		this.offer = offer;
		// Computed here because every builder method reads it, and onCreate builds the views only
		// later.
		this.padding = appMain.dpToPx(6);
	}

	/**
	 * Builds one badge: a 16dp shield icon followed by gray text, with right padding that
	 * separates it from the next badge.
	 */
	private View createTagRow(String desc) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, 0, padding, 0);

		ImageView img = new ImageView(activity);
		img.setLayoutParams(new LinearLayout.LayoutParams(appMain.dpToPx(16), appMain.dpToPx(16)));
		img.setImageResource(R.drawable.shield);
		layout.addView(img);

		TextView txt = new TextView(activity);
		txt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		txt.setTextColor(Color.GRAY);
		txt.setTextSize(14);
		txt.setText(desc);
		layout.addView(txt);
		return layout;
	}

	/**
	 * Builds a section heading: a 4dp colored bar as tall as the row, then the title padded away
	 * from the bar; the top padding gives a gap above each heading.
	 */
	private View createSectionRow(String section, int colorValue) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(0, padding, 0, 0);

		LinearLayout line = new LinearLayout(activity);
		line.setLayoutParams(new LinearLayout.LayoutParams(appMain.dpToPx(4), LinearLayout.LayoutParams.MATCH_PARENT));
		line.setBackgroundColor(colorValue);
		layout.addView(line);

		TextView txt = new TextView(activity);
		txt.setTextSize(18);
		txt.setTextColor(Color.DKGRAY);
		txt.setPadding(padding, 0, 0, 0);
		txt.setText(section);
		layout.addView(txt);
		return layout;
	}

	/**
	 * A RelativeLayout pins the header to the top and the button bar to the bottom, then fits a
	 * ScrollView between them through the R.id.top and R.id.bottom ids, so the body scrolls while
	 * the header and the button stay visible.
	 */
	private View createContentView() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(Color.WHITE);

		HeaderBar header = new HeaderBar(activity, offer.appInfo.appName, false);
		// The scroll view's BELOW rule refers to this id, so header and id must stay paired.
		header.setId(R.id.top);
		header.setBackListener(new DetailBackListener(this));
		LayoutParams hlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		hlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header.setLayoutParams(hlp);
		layout.addView(header);

		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setId(R.id.bottom);
		LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		blp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonLayout.setLayoutParams(blp);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		View divider = CommonUtils.createDivider(activity);
		buttonLayout.addView(divider);
		LinearLayout btnLayout = new LinearLayout(activity);
		btnLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		btnLayout.setPadding(0, padding, 0, padding);
		btnLayout.setGravity(Gravity.CENTER);

		// Width is 60% of the screen width and is truncated by the cast: a 1080px screen gives
		// 648px, a 720px screen gives 432px.
		downloadButton = new ProgressButton(activity, (int) (0.6f * appMain.channelReader.screenWidth), appMain.dpToPx(38));
		downloadButton.setText("下载赚钱");
		// A non-null dataSource is treated as a download in progress, the same test the click
		// listeners use to choose between cancel and start.
		if (offer.dataSource != null) {
			downloadButton.setText("赚钱中...");
		} else {
			downloadButton.setText("下载赚钱");
		}
		// Cancelling here also restores the idle label, which the reward button's listener does
		// not do.
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		btnLayout.addView(downloadButton);

		buttonLayout.addView(btnLayout);

		layout.addView(buttonLayout);

		LinearLayout all = new LinearLayout(activity);
		all.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		all.setOrientation(LinearLayout.VERTICAL);

		// Sections stack in this order: info, tasks, description, warning.
		all.addView(createInfoSection());
		all.addView(createTaskSection());
		all.addView(createDescriptionSection());
		all.addView(createWarningSection());

		ScrollView scroll = new ScrollView(activity);
		LayoutParams slp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		slp.addRule(RelativeLayout.BELOW, R.id.top);
		slp.addRule(RelativeLayout.ABOVE, R.id.bottom);
		scroll.setLayoutParams(slp);
		scroll.addView(all);
		layout.addView(scroll);
		return layout;
	}
	
	/**
	 * Builds one task row per line of the activation words, numbering rows "1.", "2.", … only when
	 * there is more than one, and placing dividers between rows but not after the last; "a\nb"
	 * gives "1." a, a divider, then "2." b. Every row gets a red rounded badge marked as not done.
	 */
	private View createTaskSection() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
	
		layout.addView(createSectionRow("赚钱说明", Color.parseColor("#ef3433")));
		// split drops trailing empty strings, so "a\n" yields one row, while an empty string still
		// yields one empty row.
		String[] taskList = offer.appInfo.activationWords.split("\n");
		for (int i=0; i<taskList.length; i++) {
			View v = activity.getLayoutInflater().inflate(R.layout.task_item, null);
			TextView noText = (TextView)v.findViewById(R.id.task_no);
			TextView descText = (TextView)v.findViewById(R.id.task_desc);
			TextView actionText = (TextView)v.findViewById(R.id.task_button);
			if (taskList.length > 1) {
				noText.setText(String.valueOf(i + 1) + "."); // i=0,1,2,3...n
			} else {
				noText.setText(""); 
			}
			// Html.fromHtml renders the markup that formatTitleWithAmount builds from the offer
			// and this task line.
			descText.setText(Html.fromHtml(CommonUtils.formatTitleWithAmount(offer, taskList[i])));
			Drawable redBlackDrawable = CommonUtils.createRoundedDrawable(margin, activity.getResources().getColor(R.color.red));
			actionText.setBackgroundDrawable(redBlackDrawable);
			actionText.setText("未完成");
			layout.addView(v);
			if (i < taskList.length - 1) {
				layout.addView(CommonUtils.createDivider(activity));
			}
		}
		layout.addView(createSpacer());
		return layout;
	}
	

	/**
	 * Heading, then the screenshot strip, the intro text and a gray spacer.
	 */
	private View createDescriptionSection() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(createSectionRow("应用描述", Color.parseColor("#56b5ec")));
		layout.addView(createScreenshotGallery());
		layout.addView(createDescriptionText());
		layout.addView(createSpacer());
		return layout;
	}

	/**
	 * Shows appMain.installRemark, which is the same for every offer.
	 */
	private View createWarningSection() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(createSectionRow("高能提醒", Color.parseColor("#3cc8a4")));

		TextView txt = new TextView(activity);
		txt.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		txt.setTextSize(16);
		txt.setTextColor(Color.GRAY);
		txt.setText(appMain.installRemark);
		// The extra 4dp on the left lines the text up with the heading title, which sits after the
		// 4dp color bar plus the base padding.
		txt.setPadding(padding + appMain.dpToPx(4), padding, padding, padding);
		layout.addView(txt);
		return layout;
	}

	/**
	 * Title row, badge and rating row, then a divider and a spacer.
	 */
	private View createInfoSection() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.VERTICAL);

		layout.addView(createTitleRow());
		layout.addView(createRatingRow());
		layout.addView(CommonUtils.createDivider(activity));
		layout.addView(createSpacer());
		return layout;
	}

	/**
	 * Three fixed badges, then a star rating taken from offer.appInfo.stars.
	 */
	private View createRatingRow() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setPadding(padding, padding, padding, padding / 2);
		layout.setGravity(Gravity.CENTER_VERTICAL);

		layout.addView(createTagRow("官方"));
		layout.addView(createTagRow("绿色"));
		layout.addView(createTagRow("安全"));

		FiveStarsLayout rating = new FiveStarsLayout(activity);
		rating.setTotalStars(offer.appInfo.stars);
		layout.addView(rating);
		return layout;
	}

	/**
	 * The info column is placed by a RIGHT_OF rule on the icon's id 1001, so that id must match
	 * the one set in createIconView.
	 */
	private View createTitleRow() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.addView(createIconView());
		layout.addView(createInfoColumn());
		layout.addView(createRewardButton());
		return layout;
	}

	private View createDescriptionText() {
		TextView txt = new TextView(activity);
		txt.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		txt.setTextSize(16);
		txt.setPadding(padding, padding, padding, padding);
		txt.setTextColor(Color.GRAY);
		txt.setText(offer.appInfo.intro);
		return txt;
	}

	/**
	 * Sizes each screenshot from the screenshot count and the screen width, keeps a 480:800
	 * portrait ratio and loads every image asynchronously into a horizontal strip.
	 */
	private View createScreenshotGallery() {
		int margin = appMain.dpToPx(2);
		// screenshots must be non-null; the count decides both the image width and how many image
		// views are added.
		int count = offer.appInfo.screenshots.size();
		HorizontalScrollView scroll = new HorizontalScrollView(activity);
		LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		slp.setMargins(0, margin * 3, 0, margin * 3);
		scroll.setPadding(0, margin * 2, 0, margin * 2);
		scroll.setLayoutParams(slp);
		scroll.setBackgroundColor(activity.getResources().getColor(R.color.bggray));

		LinearLayout hlayout = new LinearLayout(activity);
		hlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		hlayout.setOrientation(LinearLayout.HORIZONTAL);
		if (count == 0) {
			hlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}

		int singleW = 0;
		int swidth = appMain.channelReader.screenWidth;
		// With a 1080px screen and a 4px margin: one image is 540 wide; two are 540-16 = 524 each,
		// which with 8px on each side fill exactly 1080; three or more are (1080-40)*10/24 = 433,
		// so about two and a half show and the strip scrolls; zero leaves the width 0 and adds no
		// views.
		if (count == 1) {
			singleW = swidth / 2;
		} else if (count == 2) {
			singleW = (swidth / 2 - margin * 4);
		} else if (count > 2) {
			singleW = (swidth - margin * 5 * 2) * 10 / 24;
		}
		// Integer math keeps the 480:800 ratio: a width of 524 gives 524*800/480 = 873.
		int singleH = singleW * 800 / 480;
		// One params object is shared by every image view, since they all use the same size and
		// margins.
		LinearLayout.LayoutParams ylp = new LinearLayout.LayoutParams(singleW, singleH);
		// A single image gets half its width as margin on each side, which centers it: 270 + 540 +
		// 270 = 1080.
		if (count == 1) {
			ylp.setMargins(singleW / 2, 0, singleW / 2, 0);
		} else {
			ylp.setMargins(margin * 2, 0, margin * 2, 0);
		}

		for (int i = 0; i < count; i++) {
			ImageView u = new ImageView(activity);
			u.setLayoutParams(ylp);
			u.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each load task gets the whole screenshot list and its index, and the view is added
			// before the image arrives.
			appMain.executor.execute(new ImageLoadTask(activity, offer.appInfo.screenshots, i, u));
			hlayout.addView(u);
		}
		scroll.addView(hlayout);
		return scroll;
	}

	/**
	 * Builds the 65dp offer icon, loaded on appMain's executor from the CDN host and icon path.
	 */
	private View createIconView() {
		int iconPx = appMain.dpToPx(65);
		ImageView icon = new ImageView(activity);
		// Fixed id 1001 anchors createInfoColumn's RIGHT_OF rule.
		icon.setId(1001);
		LayoutParams ilp = new LayoutParams(iconPx, iconPx);
		ilp.setMargins(padding, padding, padding, 0);
		ilp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ilp.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(ilp);
		appMain.executor.execute(new ImageLoadTask(activity, appMain.cdnHost + offer.appInfo.iconPath, icon));
		return icon;
	}

	/**
	 * Builds the column beside the icon: name, a provider line only when provider is non-null and
	 * not empty, then version and size. One LayoutParams instance is reused for all of its text
	 * views.
	 */
	private View createInfoColumn() {
		LinearLayout.LayoutParams txtTopMargin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		TextView name = new TextView(activity);
		name.setLayoutParams(txtTopMargin);
		name.setTextColor(Color.DKGRAY);
		name.setTextSize(16);
		name.setText(offer.appInfo.appName);

		TextView version = new TextView(activity);
		version.setLayoutParams(txtTopMargin);
		version.setTextSize(14);
		version.setTextColor(Color.GRAY);
		version.setText("版本：" + offer.versionName);

		TextView size = new TextView(activity);
		size.setLayoutParams(txtTopMargin);
		size.setTextColor(Color.GRAY);
		size.setTextSize(14);
		size.setText("大小：" + offer.getSizeText());

		LinearLayout column = new LinearLayout(activity);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		clp.addRule(RelativeLayout.RIGHT_OF, 1001);
		clp.addRule(RelativeLayout.CENTER_VERTICAL);
		column.setLayoutParams(clp);
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(name);
		String noteTxt = offer.appInfo.provider;
		if(noteTxt != null && !noteTxt.equals("")){
			TextView noteText = new TextView(activity);
			noteText.setLayoutParams(txtTopMargin);
			noteText.setTextColor(Color.BLACK);
			noteText.setTextSize(13);
			noteText.setText(noteTxt);
			column.addView(noteText);
		}
		column.addView(version);
		column.addView(size);
		return column;
	}

	/**
	 * Right-aligned button showing the total reward, the base point plus the summed extra points;
	 * point 100 with extra points summing to 50 is shown as formatYuan(150).
	 */
	private View createRewardButton() {
		LinearLayout layout = new LinearLayout(activity);
		LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		llp.addRule(RelativeLayout.CENTER_VERTICAL);
		llp.setMargins(0, 0, padding, 0);
		layout.setLayoutParams(llp);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		rewardButton = new ProgressButton(activity, appMain.dpToPx(90), appMain.dpToPx(35));
		int amount = offer.appInfo.point + CommonUtils.sumIntValues(offer.appInfo.points);
		rewardButton.setText("赚" + CommonUtils.formatYuan(amount) + "元");
		// Starts or cancels the download by the same dataSource test as the bottom button, but
		// leaves every label unchanged.
		rewardButton.setOnClickListener(new RewardClickListener(this));
		layout.addView(rewardButton);
		return layout;
	}

	/**
	 * A 15dp gray band that separates the sections.
	 */
	private View createSpacer() {
		LinearLayout spacer = new LinearLayout(activity);
		spacer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, appMain.dpToPx(15)));
		spacer.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		return spacer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createContentView());
		// 下载进度回调，用于更新本对话框的按钮
		downloadCallback = new DownloadProgressCallback(this);
		offer.mainListener = downloadCallback;
	}
}
