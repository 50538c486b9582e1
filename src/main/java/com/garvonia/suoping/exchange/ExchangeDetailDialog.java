/*
 * Builds a full-screen dialog that shows one redeemed Product: its coupon code, its icon, title
 * and price, and its detail text, with grey dividers between these sections. The whole view tree
 * is created in code by createContentView, which calls the row builders in display order. It is
 * built only once onCreate runs, so nothing is laid out until the dialog is first shown. The icon
 * image is handed to appMain.executor as an ImageLoadTask, so the rows are built without waiting
 * for the image. The header's back control is wired to ExchangeDetailCloseListener, which
 * dismisses this dialog.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Product;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

public class ExchangeDetailDialog extends BaseDialog {
    /**
     * Product whose fields (couponCode, iconUrl, title, price, detail) fill every row; it is read
     * when the content is built in onCreate, not in the constructor.
     */
    Product item;

    public ExchangeDetailDialog(CommonActivity activity, Product item) {
        super(activity, android.R.style.Theme);
        this.item = item;
    }

    /**
     * Builds a section heading: a thin colored bar 4 dp wide, stretched to the row's height by
     * FILL_PARENT, followed by the text padded by margin; the top padding of margin separates it
     * from the section above.
     */
    private View createInfoRow(String text, int color) {
        LinearLayout infoRow = new LinearLayout(activity);
        infoRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setPadding(0, margin, 0, 0);

        LinearLayout bar = new LinearLayout(activity);
        bar.setLayoutParams(new LinearLayout.LayoutParams(appMain.dpToPx(4), ViewGroup.LayoutParams.FILL_PARENT));
        bar.setBackgroundColor(color);
        infoRow.addView(bar);

        TextView colorText = new TextView(activity);
        colorText.setTextSize(18);
        colorText.setTextColor(Color.DKGRAY);
        colorText.setPadding(margin, 0, 0, 0);
        colorText.setText(text);
        infoRow.addView(colorText);

        return infoRow;
    }

    /**
     * Stacks the rows vertically on white in a fixed order: header, code row, divider, product
     * row, divider, description. Reordering these calls changes the on-screen order directly.
     */
    private View createContentView() {
        LinearLayout contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        contentLayout.setBackgroundColor(Color.WHITE);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Header title means "exchange details"; its back listener dismisses this dialog.
        HeaderBar header = new HeaderBar(activity, "兑换详情 ", false);
        header.setBackListener(new ExchangeDetailCloseListener(this));
        contentLayout.addView(header);

        contentLayout.addView(createCodeRow());
        contentLayout.addView(createDivider());
        contentLayout.addView(createProductRow());
        contentLayout.addView(createDivider());
        contentLayout.addView(createDescriptionRow());

        return contentLayout;
    }

    /**
     * Row with a grey label and the coupon code in larger red text (22 vs 16), centered vertically
     * so the two text sizes line up on one axis.
     */
    private View createCodeRow() {
        LinearLayout codeRow = new LinearLayout(activity);
        codeRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        codeRow.setPadding(margin, margin, margin, margin);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView codeLabel = new TextView(activity);
        codeLabel.setTextColor(Color.DKGRAY);
        codeLabel.setTextSize(16);
        codeLabel.setText("兑换码:    ");
        codeRow.addView(codeLabel);

        TextView code = new TextView(activity);
        code.setTextColor(activity.getResources().getColor(R.color.red));
        code.setTextSize(22);
        // If couponCode is null the TextView simply shows no code; nothing here checks it.
        code.setText(item.couponCode);
        codeRow.addView(code);
        return codeRow;
    }

    /**
     * Row with a square icon on the left and a text block on the right whose height matches the
     * icon, so the title can sit at the icon's top edge and the price at its bottom edge.
     */
    private View createProductRow() {
        LinearLayout productRow = new LinearLayout(activity);
        productRow.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        productRow.setOrientation(LinearLayout.HORIZONTAL);
        productRow.setPadding(margin, margin, margin, margin);

        // The icon is 6*margin by 6*margin; margin/2 is passed as the last constructor argument of
        // RoundCornerImageView.
        RoundCornerImageView icon = new RoundCornerImageView(activity, 6 * margin, 6 * margin, margin / 2);
        // The image is loaded through the shared executor into the already created icon view, so
        // the row appears at once and the picture fills in later.
        appMain.executor.execute(new ImageLoadTask(activity, item.iconUrl,
                icon));
        productRow.addView(icon);

        RelativeLayout textLayout = new RelativeLayout(activity);
        // Height 6*margin equals the icon's height; with a different height the top/bottom
        // alignment rules below would no longer match the icon's edges.
        textLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 6 * margin));
        textLayout.setPadding(margin, 0, 0, 0);

        TextView title = new TextView(activity);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        title.setLayoutParams(titleLayoutParams);

        title.setTextSize(16);
        title.setTextColor(Color.DKGRAY);
        title.setText(item.title);
        title.setSingleLine();
        // Long titles are cut to one line ending in an ellipsis, so the title cannot push the
        // price out of the fixed-height block.
        title.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(title);

        TextView price = new TextView(activity);
        RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinning the price to the bottom of the 6*margin block puts it level with the icon's
        // bottom edge.
        priceLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        price.setLayoutParams(priceLayoutParams);
        price.setTextSize(16);
        price.setTextColor(activity.getResources().getColor(R.color.red));
        // Price text comes from CommonUtils.formatPriceWithSymbol applied to item.price.
        price.setText(CommonUtils.formatPriceWithSymbol(item.price));
        textLayout.addView(price);

        productRow.addView(textLayout);
        return productRow;
    }

    /**
     * Full-width band 15 dp tall in the bggray color, used between sections; each call returns a
     * new view because a view can have only one parent.
     */
    private View createDivider() {
        LinearLayout divider = new LinearLayout(activity);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, appMain.dpToPx(15)));
        divider.setBackgroundColor(activity.getResources().getColor(R.color.bggray));
        return divider;
    }

    /**
     * Description section: a heading row made by createInfoRow, followed by the product detail
     * text.
     */
    private View createDescriptionRow() {
        LinearLayout descLayout = new LinearLayout(activity);
        descLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        descLayout.setOrientation(LinearLayout.VERTICAL);

        descLayout.addView(createInfoRow("商品详情", Color.parseColor("#ef3433")));

        TextView desc = new TextView(activity);
        // Left padding of 3*margin/2 indents the text past the heading's color bar; for example
        // with margin 20 it is 30 px, against the heading text's 20 px padding after a 4 dp bar.
        desc.setPadding(3 * margin / 2, margin, margin, margin);
        desc.setTextSize(16);
        desc.setTextColor(Color.GRAY);
        desc.setText(item.detail);
        descLayout.addView(desc);
        return descLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built here rather than in the constructor, so the fields read by the builders
        // must be set before the dialog is shown.
        setContentView(createContentView());
    }
}
