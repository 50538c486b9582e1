/*
 * Full-screen order detail dialog for one Product: a RelativeLayout pins the header bar to the top
 * and a 56dp button bar to the bottom, with a ScrollView between them. The scroll view holds the
 * address row, a gray spacer and the product row. The address row shows receiver, mobile and
 * address from userInfo when hasAddress holds, otherwise a prompt, and carries an
 * AddressEditClickListener. The product icon loads through ImageLoadTask on the app executor while
 * the title and formatted price are set at once. Back goes to DismissBackListener and the red
 * button to AddressExchangeClickListener.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

public class OrderDetailDialog extends BaseDialog
{

	public OrderDetailDialog(CommonActivity commonactivity, Product product1)
    {
        super(commonactivity, android.R.style.Theme);
        product = product1;
    }

	/**
	 * The header and bottom bar get ids so the scroll view's rules can refer to them; all three
	 * must be siblings in this RelativeLayout for those rules to resolve.
	 */
	final View createContentView()
    {
        RelativeLayout relativelayout = new RelativeLayout(activity);
        relativelayout.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        relativelayout.setBackgroundColor(-1);
        HeaderBar headerbar = new HeaderBar(activity, "\u8BA2\u5355\u8BE6\u60C5 ", false);
        headerbar.setId(R.id.top);
        headerbar.setBackListener(new DismissBackListener(this));
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        // Rule 10 is ALIGN_PARENT_TOP.
        layoutparams.addRule(10);
        headerbar.setLayoutParams(layoutparams);
        relativelayout.addView(headerbar);
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setId(R.id.bottom);
        // The bar is 56dp tall and holds a divider above a 55dp strip; rule 12 below is
        // ALIGN_PARENT_BOTTOM.
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, appMain.dpToPx(56));
        layoutparams1.addRule(12);
        linearlayout.setLayoutParams(layoutparams1);
        // Gravity 1 centers the children horizontally.
        linearlayout.setGravity(1);
        linearlayout.setOrientation(1);
        linearlayout.addView(CommonUtils.createDivider(activity));
        LinearLayout linearlayout1 = new LinearLayout(activity);
        linearlayout1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, appMain.dpToPx(55)));
        linearlayout1.setGravity(17);
        linearlayout1.setBackgroundColor(Color.parseColor("#f5f6f7"));
        TextView textview = new TextView(activity);
        // The button is 60% of channelReader.screenWidth, truncated to int; e.g. 720 px gives 432
        // px.
        textview.setLayoutParams(new android.view.ViewGroup.LayoutParams((int)(appMain.channelReader.screenWidth * 0.6F), -2));
        // The corner radius is half a margin.
        textview.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, activity.getResources().getColor(R.color.red)));
        // 7dp top and bottom padding sets the button's height, and the strip centers it with
        // gravity 17.
        int i = appMain.dpToPx(7);
        textview.setPadding(0, i, 0, i);
        textview.setText("\u7ACB\u5373\u5151\u6362");
        textview.setGravity(17);
        textview.setTextColor(-1);
        textview.setTextSize(18F);
        textview.setOnClickListener(new AddressExchangeClickListener(this));
        linearlayout1.addView(textview);
        linearlayout.addView(linearlayout1);
        relativelayout.addView(linearlayout);
        LinearLayout linearlayout2 = new LinearLayout(activity);
        linearlayout2.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        linearlayout2.setOrientation(1);
        linearlayout2.addView(createProductRow());
        linearlayout2.addView(createDivider());
        linearlayout2.addView(createDetailRow());
        ScrollView scrollview = new ScrollView(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 (BELOW the header) and rule 2 (ABOVE the bottom bar) confine the scroll view
        // between the two, so content never slides under either.
        layoutparams2.addRule(3, R.id.top);
        layoutparams2.addRule(2, R.id.bottom);
        scrollview.setLayoutParams(layoutparams2);
        scrollview.addView(linearlayout2);
        relativelayout.addView(scrollview);
        return relativelayout;
    }

	/**
	 * Address row: an 18dp arrow pinned right (rule 11) and vertically centered (rule 15), with a
	 * location icon and the address text to its left; the whole row takes the click.
	 */
	private View createProductRow()
    {
        RelativeLayout relativelayout = new RelativeLayout(activity);
        // Margins go on LinearLayout.LayoutParams because the row is added to the vertical
        // LinearLayout inside the scroll view.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams.setMargins(margin, margin, margin, margin);
        relativelayout.setLayoutParams(layoutparams);
        int i = appMain.dpToPx(18);
        ImageView imageview = new ImageView(activity);
        imageview.setId(R.id.right);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(i, i);
        layoutparams1.addRule(11);
        layoutparams1.addRule(15);
        imageview.setLayoutParams(layoutparams1);
        imageview.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        imageview.setImageResource(R.drawable.arrow_right);
        relativelayout.addView(imageview);
        LinearLayout linearlayout = new LinearLayout(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams2.addRule(9);
        layoutparams2.addRule(15);
        // Rule 0 is LEFT_OF the arrow, keeping long address text from running under it.
        layoutparams2.addRule(0, R.id.right);
        linearlayout.setLayoutParams(layoutparams2);
        linearlayout.setOrientation(0);
        linearlayout.setGravity(16);
        ImageView imageview1 = new ImageView(activity);
        imageview1.setLayoutParams(new android.view.ViewGroup.LayoutParams(i, i));
        imageview1.setImageResource(R.drawable.ex_location);
        linearlayout.addView(imageview1);
        linearlayout.addView(createAddressText());
        relativelayout.addView(linearlayout);
        relativelayout.setOnClickListener(new AddressEditClickListener(this));
        return relativelayout;
    }

	/**
	 * Shows two lines, receiver with mobile and then the address, when hasAddress holds, or one
	 * prompt line otherwise; the texts are set once here and not kept in any field.
	 */
	private View createAddressText()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        linearlayout.setPadding(margin, 0, margin, 0);
        linearlayout.setOrientation(1);
        if(hasAddress())
        {
            TextView textview1 = new TextView(activity);
            textview1.setTextColor(0xff444444);
            textview1.setTextSize(18F);
            textview1.setText((new StringBuilder()).append("\u6536\u8D27\u4EBA:    ").append(appMain.userInfo.recUsername).append("      ").append(appMain.userInfo.recMobile).toString());
            linearlayout.addView(textview1);
            TextView textview2 = new TextView(activity);
            textview2.setTextColor(0xff444444);
            textview2.setTextSize(16F);
            textview2.setText((new StringBuilder()).append("\u6536\u8D27\u5730\u5740:    ").append(appMain.userInfo.address).toString());
            linearlayout.addView(textview2);
        } else
        {
            TextView textview = new TextView(activity);
            textview.setTextColor(0xff444444);
            textview.setTextSize(18F);
            textview.setText("\u60A8\u5C1A\u672A\u8BBE\u7F6E\u6536\u8D27\u5730\u5740");
            linearlayout.addView(textview);
        }
        return linearlayout;
    }

	/**
	 * Product row: a rounded icon six margins square and, beside it, a box of the same height with
	 * the title at its top and the red price at its bottom.
	 */
	private View createDetailRow()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.widget.AbsListView.LayoutParams(-1, -2));
        linearlayout.setOrientation(0);
        linearlayout.setPadding(margin, margin, margin, margin);
        RoundCornerImageView roundcornerimageview = new RoundCornerImageView(activity, margin * 6, margin * 6, margin / 2);
        // The icon view is added at once and filled by ImageLoadTask from product.iconUrl on the
        // app executor.
        appMain.executor.execute(new ImageLoadTask(activity, product.iconUrl, roundcornerimageview));
        linearlayout.addView(roundcornerimageview);
        RelativeLayout relativelayout = new RelativeLayout(activity);
        // Height margin * 6 matches the icon, so rules 10 and 12 pin the title and price to its
        // top and bottom edges.
        relativelayout.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, margin * 6));
        relativelayout.setPadding(margin, 0, 0, 0);
        TextView textview = new TextView(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(10);
        textview.setLayoutParams(layoutparams);
        textview.setTextSize(16F);
        textview.setTextColor(0xff444444);
        textview.setText(product.title);
        // One line with an end ellipsis keeps a long title from pushing into the price.
        textview.setSingleLine();
        textview.setEllipsize(android.text.TextUtils.TruncateAt.END);
        relativelayout.addView(textview);
        TextView textview1 = new TextView(activity);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams1.addRule(12);
        textview1.setLayoutParams(layoutparams1);
        textview1.setTextSize(16F);
        textview1.setTextColor(activity.getResources().getColor(R.color.red));
        textview1.setText(CommonUtils.formatPriceWithSymbol(product.price));
        relativelayout.addView(textview1);
        linearlayout.addView(relativelayout);
        return linearlayout;
    }

	/**
	 * 15dp gray spacer between the address row and the product row.
	 */
	private View createDivider()
    {
        LinearLayout linearlayout = new LinearLayout(activity);
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, appMain.dpToPx(15)));
        linearlayout.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
        return linearlayout;
    }

	/**
	 * Requires userInfo.recUsername, recMobile and address to be non-null. An empty string in any of
	 * them counts as no address.
	 */
	final boolean hasAddress()
    {
        // All three must be non-empty; e.g. a name and mobile with an empty address still shows
        // the prompt.
        return !appMain.userInfo.recUsername.equals("") && !appMain.userInfo.recMobile.equals("") && !appMain.userInfo.address.equals("");
    }

	@Override
	protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The view tree, including the address text and the icon load, is built anew each time
        // onCreate runs.
        setContentView(createContentView());
    }

	ProgressDialog loadingDialog;
	Product product;
}
