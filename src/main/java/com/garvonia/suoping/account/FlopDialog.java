/*
 * Shows a full-screen card-flip reward screen built entirely in code. onCreate calls createView,
 * which stacks a header whose back area dismisses the dialog, then a hint label and a CardGrid
 * inside a scrolling payouts column. When the grid reports that its animation finished,
 * AnimateCompleteListener posts showRewardPanel to the UI thread, which appends the reward text
 * and a claim button. That button hands off to ClaimClickListener and ClaimTask. They share
 * claiming and loadingDialog with this dialog and finally dismiss it from the success or failure
 * runnable.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.CardGrid;

public class FlopDialog extends BaseDialog {
    /**
     * Assigned in createView; showRewardPanel appends to it, so showRewardPanel must not run
     * before onCreate.
     */
    private LinearLayout payouts;

    /**
     * Created by ClaimClickListener for each claim and dismissed by the claim result runnables.
     */
    ProgressDialog loadingDialog;
    /**
     * Set when a claim starts so that repeated taps do not queue further ClaimTasks.
     */
    boolean claiming;

    public FlopDialog(CommonActivity context) {
        // The platform's full Theme, rather than a dialog theme, makes this dialog cover the whole
        // window.
        super(context, android.R.style.Theme);
    }

    private View buildHeader() {
        // The back area is a square of 5 margins with 1 margin of padding on each side, which
        // leaves exactly 3 margins for the icon: with margin 10 that is a 50 px box around a 30 px
        // icon.
        int bufferedMargin = margin * 5;
        int tempMatchParent = margin * 3;

        LinearLayout headerLo = new LinearLayout(activity);
        headerLo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerLo.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout toolbarLo = new LinearLayout(activity);
        toolbarLo.setLayoutParams(new LinearLayout.LayoutParams(bufferedMargin, bufferedMargin));
        toolbarLo.setPadding(margin, margin, margin, margin);
        toolbarLo.setOnClickListener(new DismissClickListener(this));

        ImageView toolbarBtn = new ImageView(activity);
        toolbarBtn.setLayoutParams(new LinearLayout.LayoutParams(tempMatchParent, tempMatchParent));
        toolbarBtn.setImageResource(R.drawable.quiz_back);
        toolbarLo.addView(toolbarBtn);

        headerLo.addView(toolbarLo);

        LinearLayout toolbarLo2 = new LinearLayout(activity);
        toolbarLo2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Right padding equal to the back area's width balances it, so the title is centered on
        // the screen rather than in the remaining space.
        toolbarLo2.setPadding(0, margin, bufferedMargin, margin);
        toolbarLo2.setGravity(Gravity.CENTER);
        ImageView toolbarLabel = new ImageView(activity);
        toolbarLabel.setLayoutParams(new LinearLayout.LayoutParams(appMain.dpToPx(125), tempMatchParent));
        toolbarLabel.setImageResource(R.drawable.flop_title);
        toolbarLo2.addView(toolbarLabel);
        headerLo.addView(toolbarLo2);

        return headerLo;
    }

    private View buildHintView() {
        LinearLayout hintLoX = new LinearLayout(activity);
        hintLoX.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintLoX.setPadding(margin, 0, margin, margin);
        hintLoX.setGravity(Gravity.CENTER);
        TextView hintLabelX = new TextView(activity);
        hintLabelX.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hintLabelX.setPadding(margin, margin/2, margin, margin/2);
        hintLabelX.setTextSize(16);
        hintLabelX.setTextColor(Color.WHITE);
        hintLabelX.setText("今日翻牌可以获得钻石奖励");
        hintLabelX.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin, Color.BLACK));
        // Alpha 128 out of 255 gives a roughly half-transparent black pill behind the white text.
        hintLabelX.getBackground().setAlpha(128);
        hintLoX.addView(hintLabelX);

        return hintLoX;
    }

    private View buildCardGrid() {
        LinearLayout grLo = new LinearLayout(activity);
        grLo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grLo.setGravity(Gravity.CENTER);

        int cardMargin = margin;
        // Three cards across, minus six margins of spacing: screenWidth 1080 and margin 15 give
        // (1080 - 90) / 3 = 330 px per card.
        int canvasWidth = (appMain.channelReader.screenWidth - margin*6) / 3;
        CardGrid cl = new CardGrid(activity, canvasWidth, cardMargin);
        // The grid's completion callback is the only thing that reveals the reward panel.
        cl.setOnAnimateCompleteLister(new AnimateCompleteListener(this));
        grLo.addView(cl);

        return grLo;
    }

    /**
     * Must run on the UI thread, which is why it is reached through ShowRewardPanelRunnable; its
     * views land after the card grid at the end of payouts.
     */
    final void showRewardPanel() {
        TextView tv1 = new TextView(activity);
        tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv1.setPadding(margin, margin, margin, margin);
        // The 6 shown here matches the amount ClaimTask requests from depositGems.
        tv1.setText("恭喜小主，获得奖励钻石×6");
        tv1.setTextSize(18);
        tv1.setTextColor(Color.WHITE);
        payouts.addView(tv1);

        TextView tv2 = new TextView(activity);
        tv2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv2.setPadding(margin * 2, margin, margin * 2, margin);
        tv2.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, Color.parseColor("#08356c")));
        tv2.setTextSize(20);
        tv2.setTextColor(Color.WHITE);
        tv2.setText("立即领取");
        tv2.setOnClickListener(new ClaimClickListener(this));
        payouts.addView(tv2);
    }

    public View createView()
    {
        LinearLayout rootLo = new LinearLayout(activity);
        rootLo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        rootLo.setOrientation(LinearLayout.VERTICAL);
        rootLo.setBackgroundResource(R.drawable.flop_bg);

        // header
        rootLo.addView(buildHeader());

        ScrollView sv = new ScrollView(activity);
        // fillViewport stretches payouts to the scroll view's height when its content is shorter,
        // so the column fills the visible area.
        sv.setFillViewport(true);
        sv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        payouts = new LinearLayout(activity);
        payouts.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        payouts.setOrientation(LinearLayout.VERTICAL);
        payouts.setGravity(Gravity.CENTER_HORIZONTAL);
        payouts.setPadding(0, 0, 0, margin);

        // hint view
        payouts.addView(buildHintView());

        // card grid view
        payouts.addView(buildCardGrid());

        sv.addView(payouts);
        rootLo.addView(sv);
        return rootLo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
    }
}
