/*
 * List adapter with two sections of app-install gift rows, today's and tomorrow's. Each section
 * has a header row, and the section and its header are left out when its list is empty. Rows are
 * built fresh on every getView call from records loaded once in the constructor. A gift row shows
 * the app icon, loaded on the executor, plus name, size, task words and a reward read from
 * dayPoints by days since install. Tapping a row opens a reward dialog, and getCount and getView
 * share one index scheme.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.AppInstallRecord;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftListAdapter extends BaseAdapter {
	CommonActivity activity;
	AppMain appMain;
	/**
	 * Replaced in the constructor by findRecentInstalls; the initializers only hold until then.
	 */
	List todayGifts = new CopyOnWriteArrayList();
	List tomorrowGifts = new CopyOnWriteArrayList();
	/**
	 * Start of the current day, computed once when the adapter is created; day offsets and the
	 * claimed check are measured from it.
	 */
	long todayStart = CommonUtils.startOfDay(System.currentTimeMillis());
	/**
	 * Base spacing of 10 dp in pixels; header padding, spacer height and header icon size are all
	 * derived from it.
	 */
	int itemHeight;

	public GiftListAdapter(CommonActivity a) {
		this.activity = a;
		appMain = AppMain.getInstance(a);
		itemHeight = appMain.dpToPx(10);
		// Today's section holds findRecentInstalls, and tomorrow's holds findActiveInstalls.
		todayGifts = AppInstallRecord.findRecentInstalls();
		tomorrowGifts = AppInstallRecord.findActiveInstalls();
	}

	/**
	 * 创建礼包项View
	 * @param record
	 * @return
	 */
	private View createGiftItemView(AppInstallRecord record, final boolean today, final boolean needLine) {
		ImageView icon;
		TextView name;
		TextView desc;
		TextView todayWords;
		TextView todayGift;
		LinearLayout divider;

		// A new row view is inflated for every call, since getView passes no recycled view here.
		View giftItem = activity.getLayoutInflater().inflate(R.layout.gift_offer_item, null);
		giftItem.setBackgroundColor(Color.WHITE);

		divider = (LinearLayout)giftItem.findViewById(R.id.gift_offer_line);
		icon = (ImageView)giftItem.findViewById(R.id.gift_offer_icon);
		name = (TextView)giftItem.findViewById(R.id.gift_offer_name);
		desc = (TextView)giftItem.findViewById(R.id.gift_offer_desc);
		todayWords = (TextView)giftItem.findViewById(R.id.gift_offer_task_words);
		todayGift = (TextView)giftItem.findViewById(R.id.gift_offer_download);

		// The icon URL is the CDN host plus the record's icon path; loading runs on the executor,
		// so the row can appear before its image.
		appMain.executor.execute(new ImageLoadTask(activity, appMain.cdnHost +
				record.appEntry.appInfo.iconPath, icon));

		name.setText(record.appEntry.appInfo.appName);
		desc.setText("大小：" + record.appEntry.getSizeText());
		todayWords.setText(record.appEntry.appInfo.taskWords);

		if (record != null) {
			long installDay = CommonUtils.startOfDay(record.installTime);
			// Whole days from the install day start to today's start, with 86400000 ms per day;
			// e.g. installed two day-starts ago gives 2.
			int days = (int)((todayStart - installDay) / 86400000l);
			// A today row reads the dayPoints key for that day count and a tomorrow row the next
			// key, e.g. days 2 reads "2" or "3"; optInt gives 0 for an absent key.
			int count = record.dayPoints.optInt(String.valueOf(today ? days : days + 1));

			// A today row shows as claimed when its last launch day equals today's start; tomorrow
			// rows show the amount instead.
			if (record.lastLaunchDay == todayStart && today) {
				todayGift.setText("已领取");
			} else {
				todayGift.setText("+" + CommonUtils.formatYuan(count) + "元");
			}
		}
		giftItem.setOnClickListener(new GiftClickListener(this, record, today));
		// Callers pass needLine false for the first gift after each header, so no divider sits
		// right under the header's own line.
		if (!needLine) {
			divider.setVisibility(View.GONE);
		} else {
			divider.setVisibility(View.VISIBLE);
		}
		return giftItem;

	}

	/**
	 * 列表项标题View
	 * @param title
	 * @param iconid
	 * @return
	 */
	private View createHeaderView(String title, int iconid) {
		// Header row: a gray spacer of itemHeight, then an icon three units square followed by the
		// padded title, then a divider line.
		LinearLayout panel;
		LinearLayout content;
		ImageView icon;
		TextView text;
		LinearLayout divider;
		View line;

		panel = new LinearLayout(activity);
		// AbsListView.LayoutParams is used because this panel is returned directly as a list row.
		panel.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		panel.setOrientation(LinearLayout.VERTICAL);

		divider = new LinearLayout(activity);
		divider.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		divider.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		panel.addView(divider);

		content = new LinearLayout(activity);
		content.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content.setPadding(itemHeight, itemHeight/2, itemHeight, itemHeight/2);
		content.setGravity(Gravity.CENTER_VERTICAL);

		icon = new ImageView(activity);
		icon.setLayoutParams(new ViewGroup.LayoutParams(itemHeight*3, itemHeight*3));
		icon.setImageResource(iconid);
		content.addView(icon);

		text = new TextView(activity);
		text.setTextColor(Color.GRAY);
		text.setTextSize(16);
		text.setPadding(itemHeight, 0, 0, 0);
		text.setText(title);
		content.addView(text);
		panel.addView(content);
		line = CommonUtils.createDivider(activity);
		panel.addView(line);
		return panel;

	}

	@Override
	public int getCount() {
		// Each non-empty section adds its items plus one header, e.g. 2 today and 3 tomorrow gives
		// 7 rows; both empty gives 0.
		int count = 0;
		if (!todayGifts.isEmpty()) {
			count += todayGifts.size();
			count += 1;
		}
		if (!tomorrowGifts.isEmpty()) {
			count += tomorrowGifts.size();
			count += 1;
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		// The position also serves as the item id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Positions follow getCount. With 2 today gifts, 0 is the today header, 1–2 are today
		// gifts, 3 is the tomorrow header, and tomorrow gift k is at position k + 4.
		View itemView;
		// 有今日礼包的情况
		if (todayGifts.size() > 0) {
			if (i == 0) {
				itemView = createHeaderView("今日特权礼包", R.drawable.igift_today);
			} else if (i >= 1 && i < todayGifts.size() + 1) {
				boolean needLine = i > 1;
				itemView = createGiftItemView((AppInstallRecord)todayGifts.get(i - 1), true, needLine);
			} else if (i == todayGifts.size() + 1) {
				// Reached only when tomorrowGifts is non-empty, since only then does getCount add
				// this header.
				itemView = createHeaderView("明日特权礼包", R.drawable.igift_tomorrow);
			} else if (i > todayGifts.size() + 1) {
				// The first tomorrow gift is at todayGifts.size() + 2, so that row gets no
				// divider.
				boolean needLine = i > todayGifts.size() + 2;
				itemView = createGiftItemView((AppInstallRecord)
						tomorrowGifts.get(i - todayGifts.size() - 2), false, needLine);
			} else {
				itemView = null;
			}
		} else {
			// 只有明天能领的情况
			if (i == 0 ) {
				// With no today gifts, position 0 is tomorrow's header and tomorrow gift k is at
				// position k + 1.
				itemView = createHeaderView("明日特权礼包", R.drawable.igift_tomorrow);
			} else if (i >= 1 && i < tomorrowGifts.size() + 1) {
				boolean needLine = i > 1;
				itemView = createGiftItemView((AppInstallRecord)tomorrowGifts.get(i - 1), false, needLine);
			} else {
				itemView = null;
			}
		}

		return itemView;
	}
}
