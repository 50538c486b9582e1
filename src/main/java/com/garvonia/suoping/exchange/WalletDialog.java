/*
 * Shows a full-screen wallet page for one ExchangeType. The constructor copies the matching items
 * from appMain.exchangeItems, and createContent builds a red header with the balance, a
 * low-balance hint, and a ListView of those items through WalletListAdapter. Both createContent
 * and onShown call canAffordAny to decide the hint's visibility; onShown also refreshes the
 * balance text. As a result the header and hint follow the current balance each time the dialog is
 * shown again, while the list of items stays as it was at construction.
 */
package com.garvonia.suoping.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WalletDialog extends BaseDialog {
    /**
     * Filled once in the constructor; later changes to appMain.exchangeItems are not reflected
     * here.
     */
    List matchingItems = new CopyOnWriteArrayList();
    /**
     * Low-balance hint view; it is created in createContent and toggled in onShown, so it must
     * exist before onShown runs.
     */
    View emptyHint;
    String typeTitle;
    private TextView balanceText;

    public WalletDialog(CommonActivity activity, ExchangeType type) {
        super(activity, android.R.style.Theme);
        for (Object o : appMain.exchangeItems) {
            ExchangeItem item = (ExchangeItem) o;
            // Items whose type is null (from unknown codes) never match a non-null type.
            if (item.type == type) {
                matchingItems.add(item);
            }
        }
        // Only Q_BI, HUA_FEI and ALIPAY get a title; for any other type typeTitle stays null.
        switch (type) {
            case Q_BI:
                typeTitle = "Q币";
                break;

            case HUA_FEI:
                typeTitle = "话费";
                break;

            case ALIPAY:
                typeTitle = "支付宝";
                break;

            default:
                break;
        }
    }

    private View createContent() {
        LinearLayout resultLayout = new LinearLayout(activity);
        resultLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        resultLayout.setBackgroundColor(Color.WHITE);
        resultLayout.setOrientation(LinearLayout.VERTICAL);

        resultLayout.addView(createHeader());

        // The hint is always added and then hidden when at least one item is affordable, so
        // onShown can show it again later without rebuilding the layout.
        emptyHint = createExchangeTip();
        resultLayout.addView(emptyHint);

        if (canAffordAny()) {
            emptyHint.setVisibility(View.GONE);
        }

        ListView listView = new ListView(activity);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.parseColor("#d2ecc4"));
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(new WalletListAdapter(activity, matchingItems));
        resultLayout.addView(listView);
        return resultLayout;
    }

    /**
     * Header 100 dp tall: a top row with the back control and the centered title, then a row that
     * fills the remaining height and pushes the balance to the bottom.
     */
    private View createHeader() {
        LinearLayout headerLayout = new LinearLayout(activity);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, appMain.dpToPx(100)));
        headerLayout.setBackgroundColor(activity.getResources().getColor(R.color.header_red));

        headerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleLayout = new LinearLayout(activity);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout backLayout = new LinearLayout(activity);
        // The padding makes the tap area 2*margin wider and taller than the 2*margin icon, so the
        // whole back area is 4*margin wide.
        backLayout.setPadding(margin, margin, margin, margin);
        ImageView back = new ImageView(activity);
        back.setLayoutParams(new LinearLayout.LayoutParams(2 * margin, 2 * margin));
        back.setImageResource(R.drawable.back_white);
        backLayout.addView(back);
        backLayout.setOnClickListener(new WalletCloseListener(this));
        titleLayout.addView(backLayout);

        TextView title = new TextView(activity);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setText(typeTitle);
        // Right padding of 4*margin equals the back area's width (2*margin icon + margin + margin
        // padding), so the centered title sits at the middle of the full header; with margin 20
        // both are 80 px.
        title.setPadding(0, margin, 4 * margin, margin);
        title.setGravity(Gravity.CENTER);
        titleLayout.addView(title);

        headerLayout.addView(titleLayout);

        LinearLayout textLayout2 = new LinearLayout(activity);
        // -1 is the value of FILL_PARENT, so this row takes the header's leftover height and
        // BOTTOM gravity places the balance at its lower edge.
        textLayout2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, -1));
        textLayout2.setPadding(margin, 0, margin, margin);
        textLayout2.setGravity(Gravity.BOTTOM);

        LinearLayout textLayout1 = new LinearLayout(activity);
        textLayout1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textLayout1.setGravity(Gravity.CENTER_VERTICAL);
        textLayout1.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView1 = new TextView(activity);
        textView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView1.setTextColor(Color.WHITE);
        textView1.setTextSize(16);
        textView1.setText("钱包余额");
        textView1.setPadding(0, 0, margin * 2, 0);
        textLayout1.addView(textView1);

        balanceText = new TextView(activity);
        balanceText.setTextColor(Color.WHITE);
        balanceText.setTextSize(28);
        // Initial text uses CommonUtils.formatYuan; onShown later replaces it with
        // formatPriceWithSymbol output.
        balanceText.setText(CommonUtils.formatYuan(appMain.appTaskHandler.total));
        textLayout1.addView(balanceText);
        textLayout2.addView(textLayout1);

        headerLayout.addView(textLayout2);
        return headerLayout;
    }

    /**
     * Hint panel with a message and an "earn money" button that opens a WalletScreen through
     * WalletEarnClickListener.
     */
    private View createExchangeTip() {
        LinearLayout exchangeTipLayout = new LinearLayout(activity);
        exchangeTipLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        exchangeTipLayout.setOrientation(LinearLayout.VERTICAL);
        exchangeTipLayout.setBackgroundColor(Color.parseColor("#eae6dd"));
        exchangeTipLayout.setPadding(margin, margin, margin, margin);
        exchangeTipLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tipText = new TextView(activity);
        tipText.setTextSize(16);
        tipText.setTextColor(activity.getResources().getColor(R.color.fontgray));
        tipText.setText("您的钱包余额不足，继续奋斗吧");
        exchangeTipLayout.addView(tipText);

        TextView earnMoney = new TextView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 2 * margin, 0, margin);
        earnMoney.setLayoutParams(params);
        earnMoney.setPadding(4 * margin, margin / 2, 4 * margin, margin / 2);
        earnMoney.setTextColor(Color.WHITE);
        earnMoney.setTextSize(16);
        earnMoney.setText("去赚钱");
        earnMoney.setBackgroundResource(R.drawable.button_selector);
        earnMoney.setOnClickListener(new WalletEarnClickListener(this));
        exchangeTipLayout.addView(earnMoney);
        return exchangeTipLayout;
    }

    /**
     * An item counts as affordable when the balance total is strictly greater than amount*100; for
     * example amount 10 gives 1000, and a total of 1500 returns true. An empty list returns false,
     * so the hint is shown.
     */
    private boolean canAffordAny() {
        for (Object o : matchingItems) {
            ExchangeItem item = (ExchangeItem) o;
            if (appMain.appTaskHandler.total > item.amount * 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShown() {
        super.onShown();
        // balanceText is set only in createHeader, so it is null until the content has been built.
        if (balanceText != null) {
            balanceText.setText(CommonUtils.formatPriceWithSymbol(appMain.appTaskHandler.total));
        }
        if (canAffordAny()) {
            emptyHint.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built here, so emptyHint and balanceText stay null until the dialog is
        // created.
        setContentView(createContent());
    }
}
