/*
 * List adapter with exactly four rows, each an icon, a label and a click listener that opens the
 * matching exchange dialog. It has no data list: the position alone picks the row in
 * createTypeItem, getItem returns null and the id equals the position.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.util.CommonUtils;

/**
 * 零钱兑换类别列表
 */
public class ExchangeTypeAdapter extends BaseAdapter {

	CommonActivity context;
	AppMain app;
	/**
	 * 10dp converted to pixels; the base unit for icon size and margins.
	 */
	int unit;
	
	public ExchangeTypeAdapter(CommonActivity context) {
		this.context = context;
		this.app = AppMain.getInstance(context);
		unit = app.dpToPx(10);
	}
	
	@Override
	public int getCount() {return 4;}

	@Override
	public Object getItem(int position) {return null;}

	@Override
	public long getItemId(int position) {return position;}

	private LinearLayout createTypeItem(int type){
		String title = "";
		OnClickListener listener = null;
		int image_id = 0;
		// A type outside 0 to 3 falls through with an empty title, no image (since image_id stays
		// 0) and a null listener.
		switch(type){
		case 0:
			title = "Q币";
			image_id = R.drawable.ex_qbi;
			listener = new CoinClickListener(this);
			break;
		case 1:
			title = "话费";
			image_id = R.drawable.ex_huafei;
			listener = new PhoneBillClickListener(this);
			break;
		case 2:
			title = "支付宝";
			image_id = R.drawable.ex_alipay;
			listener = new AlipayClickListener(this);
			break;
		case 3:
			title = "游戏点卡";
			image_id = R.drawable.ex_game;
			listener = new GameCardClickListener(this);
			break;
		}
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.HORIZONTAL);
		item.setGravity(Gravity.CENTER_VERTICAL);
		ImageView image = new ImageView(context);
		// Icons are unit * 6 square, which is 60dp, with a margin of one unit on the top, right
		// and bottom.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(unit * 6, unit * 6);
		lp.setMargins(0, unit, unit, unit);
		image.setLayoutParams(lp);
		if(image_id > 0){
			image.setImageResource(image_id);
		}
		item.addView(image);
		TextView text = new TextView(context);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		text.setLayoutParams(rlp);
		text.setTextSize(16);
		text.setTextColor(Color.DKGRAY);
		text.setText(title);
		item.addView(text);
		item.setOnClickListener(listener);
		return item;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout cont = new LinearLayout(context);
		cont.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		cont.setOrientation(LinearLayout.VERTICAL);
		cont.addView(createTypeItem(position));
		cont.addView(CommonUtils.createDivider(context));
		return cont;
	}

}
