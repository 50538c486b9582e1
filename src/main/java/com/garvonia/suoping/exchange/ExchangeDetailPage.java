/*
 * Dialog that shows one product's details and an exchange button. Its root is a RelativeLayout
 * with a header pinned to the top, a fixed 56dp button bar pinned to the bottom, and a ScrollView
 * between them. The ScrollView holds the banner, the title and price, the description and the
 * notes. The content is built in onCreate and again whenever onShown runs, so the button label
 * reflects the item's current done flag. Button clicks go to ExchangeDetailClickListener, which
 * reads item and sets progressDialog on this page.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.database.ProductType;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;

/**
 * 零钱兑换详情页
 */
public class ExchangeDetailPage extends BaseDialog {
	/**
	 * The product shown; its type and done flag pick both the button label and the click outcome.
	 */
	Product item;
	
	/**
	 * Set by ExchangeDetailClickListener before a coupon request and dismissed by the coupon
	 * result runnables.
	 */
	ProgressDialog progressDialog;
	
	public ExchangeDetailPage(CommonActivity activity, Product item) {
		super(activity, android.R.style.Theme);
		this.item = item;
	}
	
	/**
	 * Builds a section heading: a 4dp bar in the given colour on the left, then the title text
	 * indented by margin, with a top padding of margin above the row.
	 */
	private View createRow(String title, int dividerColor){
		LinearLayout cont = new LinearLayout(activity);
		cont.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		cont.setOrientation(LinearLayout.HORIZONTAL);
		cont.setPadding(0, margin, 0, 0);
		LinearLayout divider = new LinearLayout(activity);
		divider.setLayoutParams(new LinearLayout.LayoutParams(appMain.dpToPx(4), -1));
		divider.setBackgroundColor(dividerColor);
		cont.addView(divider);
		TextView titleView = new TextView(activity);
		titleView.setTextSize(18);
		titleView.setTextColor(Color.DKGRAY);
		titleView.setPadding(margin, 0, 0, 0);
		titleView.setText(title);
		cont.addView(titleView);
		return cont;
	}
	
	private View createContentView(){
		RelativeLayout cont = new RelativeLayout(activity);
		cont.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
		cont.setBackgroundColor(Color.WHITE);
		HeaderBar header = new HeaderBar(activity, item.title, false);
		// The header and the bottom bar get fixed ids so the ScrollView can be placed between them
		// with BELOW and ABOVE rules.
		header.setId(R.id.top);
		header.setBackListener(new BackClickListener(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		header.setLayoutParams(params);
		cont.addView(header);
		LinearLayout bottom = new LinearLayout(activity);
		bottom.setId(R.id.bottom);
		// The bar is 56dp tall and holds the CommonUtils divider above a 55dp button strip.
		RelativeLayout.LayoutParams bottomLP = new RelativeLayout.LayoutParams(-1, appMain.dpToPx(56));
		bottomLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom.setLayoutParams(bottomLP);
		bottom.setGravity(Gravity.CENTER_HORIZONTAL);
		bottom.setOrientation(LinearLayout.VERTICAL);
		bottom.addView(CommonUtils.createDivider(activity));
		LinearLayout btnCont = new LinearLayout(activity);
		btnCont.setLayoutParams(new LinearLayout.LayoutParams(-1, appMain.dpToPx(55)));
		btnCont.setGravity(Gravity.CENTER);
		btnCont.setBackgroundColor(Color.parseColor("#f5f6f7"));
		TextView exchange = new TextView(activity);
		// The button is 60% of the screen width, for example 648px on a 1080px-wide screen; its
		// height wraps the text plus 7dp of padding above and below.
		exchange.setLayoutParams(new ViewGroup.LayoutParams((int)(appMain.channelReader.screenWidth * 0.6f), -2));
		exchange.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, activity.getResources().getColor(R.color.red)));
		int p = appMain.dpToPx(7);
		exchange.setPadding(0, p, 0, p);
		// Only a coupon-with-code that is already done gets the view label. This matches the first
		// branch in ExchangeDetailClickListener.
		exchange.setText((item.done && item.type == ProductType.COUPON_WITH_CODE) ? "查看" : "去兑换");
		exchange.setGravity(Gravity.CENTER);
		exchange.setTextColor(Color.WHITE);
		exchange.setTextSize(18);
		exchange.setOnClickListener(new ExchangeDetailClickListener(this));
		btnCont.addView(exchange);
		bottom.addView(btnCont);
		cont.addView(bottom);
		
		LinearLayout content = new LinearLayout(activity);
		content.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(createBanner());
		content.addView(createTitleSection());
		content.addView(createDivider());
		content.addView(createDescription());
		content.addView(createDivider());
		content.addView(createSpecialNote());
		// Both -1 sizes plus the BELOW and ABOVE rules make the scroll area fill exactly the space
		// between the header and the bar.
		ScrollView scroll = new ScrollView(activity);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
		scrollParams.addRule(RelativeLayout.BELOW, R.id.top);
		scrollParams.addRule(RelativeLayout.ABOVE, R.id.bottom);
		scroll.setLayoutParams(scrollParams);
		scroll.addView(content);
		cont.addView(scroll);
		return cont;
	}
	
	private View createBanner(){
		ImageView banner = new ImageView(activity);
		// The banner height is half the screen width, for example 540px on a 1080px screen, and
		// FIT_XY stretches the image into that 2:1 box.
		banner.setLayoutParams(new LinearLayout.LayoutParams(-1, appMain.channelReader.screenWidth / 2));
		banner.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image is fetched on the executor only for a non-null, non-empty URL; otherwise the
		// banner stays blank at its fixed height.
		if(item.imageUrl != null && !item.imageUrl.equals("")){
			appMain.executor.execute(new ImageLoadTask(activity, item.imageUrl, banner));
		}
		return banner;
	}
	
	/**
	 * Title block: the long title, then a row with the current price in red, formatted by
	 * CommonUtils.
	 */
	private View createTitleSection(){
		LinearLayout titleCont = new LinearLayout(activity);
		titleCont.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		titleCont.setPadding(margin, margin, margin, margin);
		titleCont.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setTextSize(18);
		title.setTextColor(Color.DKGRAY);
		title.setText(item.longTitle);
		titleCont.addView(title);
		LinearLayout price = new LinearLayout(activity);
		price.setOrientation(LinearLayout.HORIZONTAL);
		TextView curPrice = new TextView(activity);
		curPrice.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
		curPrice.setTextSize(18);
		curPrice.setTextColor(activity.getResources().getColor(R.color.red));
		curPrice.setText(CommonUtils.formatPriceWithSymbol(item.price));
		price.addView(curPrice);
		// The original price, struck through, is shown only when originalPrice is above zero.
		if(item.originalPrice > 0){
			TextView oldLabel = new TextView(activity);
			oldLabel.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
			oldLabel.setTextColor(Color.LTGRAY);
			oldLabel.setTextSize(16);
			oldLabel.setPadding(margin, 0, 0, 0);
			oldLabel.setText("原价:");
			price.addView(oldLabel);
			TextView oldPrice = new TextView(activity);
			oldPrice.setTextColor(Color.LTGRAY);
			oldPrice.setTextSize(16);
			oldPrice.setText(CommonUtils.formatPriceWithSymbol(item.originalPrice));
			// setFlags replaces all paint flags, so anti-aliasing is turned back on right after.
			oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPrice.getPaint().setAntiAlias(true);
			price.addView(oldPrice);
		}
		titleCont.addView(price);
		return titleCont;
	}
	
	private View createDescription(){
		LinearLayout cont = new LinearLayout(activity);
		cont.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		cont.setOrientation(LinearLayout.VERTICAL);
		cont.addView(createRow("商品详情", Color.parseColor("#ef3433")));
		TextView detail = new TextView(activity);
		// The left padding is margin * 3 / 2 in integer math; for example, a margin of 15 gives
		// 22.
		detail.setPadding(margin * 3/2, margin, margin, margin);
		detail.setTextSize(16);
		detail.setTextColor(Color.GRAY);
		detail.setText(item.detail);
		cont.addView(detail);
		return cont;
	}
	
	/**
	 * Notes section: a blue heading row, then item.remark with the same padding as the
	 * description.
	 */
	private View createSpecialNote(){
		LinearLayout cont = new LinearLayout(activity);
		cont.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		cont.setOrientation(LinearLayout.VERTICAL);
		cont.addView(createRow("特别说明", Color.parseColor("#56b5ec")));
		TextView note = new TextView(activity);
		note.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
		note.setTextSize(16);
		note.setTextColor(Color.GRAY);
		note.setText(item.remark);
		note.setPadding(margin * 3/2, margin, margin, margin);
		cont.addView(note);
		return cont;
	}
	
	/**
	 * A 15dp grey spacer band placed between content sections.
	 */
	private View createDivider(){
		LinearLayout divider = new LinearLayout(activity);
		divider.setLayoutParams(new LinearLayout.LayoutParams(-1, appMain.dpToPx(15)));
		divider.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
		return divider;
	}
	
	@Override
	public void onShown() {
		super.onShown();
		setContentView(createContentView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(createContentView());
	}
	
}
