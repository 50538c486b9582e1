/*
 * Feeds the offer list view from AppMain's shared list of available offers, inflating a new row
 * view on every getView call. When the list is empty it reports one row and draws a placeholder
 * with an image, a hint and a button that leaves for the first tab. Otherwise each row shows the
 * offer's icon, name, size, task words and total reward. Tapping a row opens an OfferDetailDialog
 * for its offer.
 */
package com.garvonia.suoping.offer;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;

public class OfferAdapter extends BaseAdapter {
	/**
	 * Elements must be AppItem instances, since getView casts each one.
	 */
	List offers;
	CommonActivity activity;
	AppMain appMain;

	public OfferAdapter(CommonActivity activity) {
		super();
		this.activity = activity;
		this.appMain = AppMain.getInstance(activity); 
		// Holds the same list object as appMain.availableOffers, so every adapter call reads that
		// list's current contents.
		this.offers = appMain.availableOffers;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row so the list view asks getView for it and the empty
		// state gets drawn: 0 offers gives 1 row, 3 offers give 3 rows.
		if (offers.isEmpty()) {
			// 要显示一个空态
			return 1;
		}
		return offers.size();
	}

	@Override
	public Object getItem(int position) {
		return offers.get(position);
	}

	/**
	 * Ids are row positions, so an offer's id shifts when the shared list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (offers.isEmpty()) {
			// 空的显示
			int padding5 = appMain.dpToPx(5);
			int padding20 = padding5 * 4;
			int imgW = padding5 * 10; 
			LinearLayout layout = new LinearLayout(activity);
			// -1 is MATCH_PARENT for both dimensions, and orientation 1 is LinearLayout.VERTICAL.
			layout.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
			layout.setOrientation(1);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setPadding(0, padding5 * 5, 0, 0);
			// 图片
			ImageView img = new ImageView(activity);
			img.setLayoutParams(new ViewGroup.LayoutParams(imgW, imgW));
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(0, 0, 0, 0);
			img.setImageResource(R.drawable.shendeng);
			layout.addView(img);
			// 提示文字
			TextView txt = new TextView(activity);
			txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			txt.setTextSize(16);
			txt.setTextColor(Color.GRAY);
			txt.setGravity(Gravity.CENTER);
			txt.setPadding(padding20, padding20 / 2, padding20, padding5 * 10);
			txt.setText("请持续关注神灯，了解最新的梦想信息");
			layout.addView(txt);
			// 动作按钮
			TextView btn = new TextView(activity);
			btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			btn.setBackgroundResource(R.drawable.button_selector);
			btn.setGravity(Gravity.CENTER);
			btn.setTextColor(Color.WHITE);
			btn.setPadding(padding5 * 3, padding5, padding5 * 3, padding5);
			btn.setTextSize(16);
			btn.setText("领取礼包持续赚钱");
			// Tapping closes all dialogs and switches to the first tab through TabSwitchListener.
			btn.setOnClickListener(new TabSwitchListener(this));
			layout.addView(btn);
			return layout;
		} else {
			// Inflated with no parent, so convertView is not reused and each call builds a fresh
			// row.
			View view = this.activity.getLayoutInflater().inflate(R.layout.offer_item, null);
			ImageView iconImg = (ImageView) view.findViewById(R.id.offer_icon);
			TextView nameTxt = (TextView) view.findViewById(R.id.offer_name);
			TextView descTxt = (TextView) view.findViewById(R.id.offer_desc);
			TextView taskWordsTxt = (TextView) view.findViewById(R.id.offer_task_words);
			TextView downloadTxt = (TextView) view.findViewById(R.id.offer_download);
			final AppItem offer = (AppItem) offers.get(position);
			// The icon loads on appMain's executor, so the row is returned before the image
			// arrives; the URL is the CDN host joined to the offer's icon path.
			appMain.executor.execute(new ImageLoadTask(activity, appMain.cdnHost + offer.appInfo.iconPath, iconImg));
			nameTxt.setText(offer.appInfo.appName);
			descTxt.setText("大小：" + offer.getSizeText());
			taskWordsTxt.setText(offer.appInfo.taskWords);
			// The reward shown is the base point plus the sum of the extra points, passed through
			// CommonUtils.formatYuan; the detail dialog's reward button uses the same total.
			downloadTxt.setText("赚" + CommonUtils.formatYuan(offer.appInfo.point + CommonUtils.sumIntValues(offer.appInfo.points)) + "元"); 
			// Each row gets its own listener bound to its offer.
			view.setOnClickListener(new OfferItemClickListener(this, offer));
			return view;
		}
	}
}
