/*
 * Builds a dialog in code showing the user's avatar and code, a diamond count, an egg grid, a hint
 * card and two activity cards for the quiz and the flop game. buildContentView assembles a fixed
 * back bar above a scroll view holding the other sections, each made by its own builder.
 * diamondText is kept as a field because onShown and ShowFirstRewardDialogTask rewrite it after
 * the count changes. On creation, if the first-gem flag is unset and the count is zero, a progress
 * dialog is shown and DrawRewardTask runs on appMain.executor; the tasks it posts later dismiss
 * progressDialog.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.CircleImageView;
import com.garvonia.suoping.view.MyGridView;

public class LuckyEggDialog extends BaseDialog {
    /**
     * Created by buildUserBar; null until then, which onShown checks for.
     */
    TextView diamondText;
    boolean loaded;
    int pendingReward;
    /**
     * Set only when onCreate requests the starter reward; the posted tasks null-check it before
     * dismissing.
     */
    ProgressDialog progressDialog;

    public LuckyEggDialog(CommonActivity activity) {
        super(activity, android.R.style.Theme);
    }

    /**
     * Each card sits in an anchor of zero width and weight 1, so the two anchors share the row
     * equally; the quiz anchor pushes its card right and the flop anchor pushes it left, leaving
     * 2*margin on each side of the middle and 4*margin between the cards.
     */
    private View buildActivityCard(boolean quiz) {
        int margin2 = this.margin * 2;
        LinearLayout anchor = new LinearLayout(this.activity);
        anchor.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        if (quiz) {
            anchor.setPadding(0, 0, margin2, this.margin);
            // Gravity 5 is RIGHT and 3 is LEFT, pulling the two cards toward each other.
            anchor.setGravity(5);
        } else {
            anchor.setPadding(margin2, 0, 0, this.margin);
            anchor.setGravity(3);
        }
        LinearLayout card = new LinearLayout(this.activity);
        // Both cards use the width of the quiz label text plus two margins, so they match in size
        // whichever label they show; e.g. a measure of 200 with margin 20 gives 240.
        card.setLayoutParams(new ViewGroup.LayoutParams(this.appMain.measureTextWidth("每日抢答", 18) + (this.margin * 2), -2));
        card.setOrientation(1);
        card.setBackgroundDrawable(CommonUtils.createRoundedDrawable(this.margin / 2, Color.parseColor("#820006")));
        card.setPadding(this.margin, this.margin, this.margin, this.margin);
        card.setGravity(1);
        ImageView imageView = new ImageView(this.activity);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(this.margin * 5, this.margin * 5));
        imageView.setImageResource(quiz ? R.drawable.quiz_smll_icon : R.drawable.flop_small_icon);
        card.addView(imageView);
        TextView textView = new TextView(this.activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        textView.setTextSize(18.0f);
        textView.setTextColor(-1);
        textView.setPadding(0, this.margin, 0, 0);
        textView.setText(quiz ? "每日抢答" : "翻牌");
        textView.setGravity(17);
        card.addView(textView);
        // The flag passed here decides which dialog the click listener opens.
        card.setOnClickListener(new ActivityCardClickListener(this, quiz));
        anchor.addView(card);
        return anchor;
    }

    /**
     * The bar's height is five twelfths of the screen width with integer division, e.g. 1080 * 5 /
     * 12 = 450; gravity 51 is TOP|LEFT so the back button sits in the corner.
     */
    private View buildBackBar() {
        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new LinearLayout.LayoutParams(-1, (this.appMain.channelReader.screenWidth * 5) / 12));
        container.setGravity(51);
        LinearLayout backButton = new LinearLayout(this.activity);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(this.margin * 5, this.margin * 5));
        backButton.setPadding(this.margin, this.margin, this.margin, this.margin);
        // The whole padded 5*margin square is the tap target, larger than the 3*margin icon.
        backButton.setOnClickListener(new CloseDialogClickListener(this));
        ImageView backIcon = new ImageView(this.activity);
        backIcon.setLayoutParams(new LinearLayout.LayoutParams(this.margin * 3, this.margin * 3));
        backIcon.setImageResource(R.drawable.quiz_back);
        backButton.addView(backIcon);
        container.addView(backButton);
        return container;
    }

    /**
     * Shows the avatar, the user's code and the diamond count in one centered row, with a 1 dp
     * white divider between name and diamonds.
     */
    private View buildUserBar() {
        LinearLayout userBar = new LinearLayout(this.activity);
        userBar.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        userBar.setPadding(this.margin, 0, this.margin, this.margin);
        userBar.setGravity(17);
        LinearLayout userInfo = new LinearLayout(this.activity);
        userInfo.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        userInfo.setOrientation(0);
        userInfo.setGravity(16);
        CircleImageView avatar = new CircleImageView(this.activity, this.margin * 5);
        // An empty avatar string shows a bundled image; otherwise ImageLoadTask loads it on
        // appMain.executor into the view.
        if (this.appMain.userInfo.avatar.equals("")) {
            avatar.setImageResource(R.drawable.leifeng);
        } else {
            this.appMain.executor.execute(new ImageLoadTask(this.activity, this.appMain.userInfo.avatar, avatar));
        }
        userInfo.addView(avatar);
        TextView nameText = new TextView(this.activity);
        nameText.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        nameText.setTextSize(18.0f);
        nameText.setTextColor(-1);
        nameText.setPadding(this.margin, 0, this.margin, 0);
        nameText.setText(String.valueOf(this.appMain.userInfo.code));
        userInfo.addView(nameText);
        LinearLayout divider = new LinearLayout(this.activity);
        divider.setLayoutParams(new ViewGroup.LayoutParams(this.appMain.dpToPx(1), this.margin * 2));
        divider.setBackgroundColor(-1);
        userInfo.addView(divider);
        ImageView diamondIcon = new ImageView(this.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.margin * 2, this.margin * 2);
        layoutParams.setMargins(this.margin, 0, this.margin, 0);
        diamondIcon.setLayoutParams(layoutParams);
        diamondIcon.setImageResource(R.drawable.diamond);
        userInfo.addView(diamondIcon);
        // Kept in a field so later refreshes can update the count without rebuilding the bar.
        this.diamondText = new TextView(this.activity);
        this.diamondText.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        this.diamondText.setTextSize(18.0f);
        this.diamondText.setTextColor(-1);
        this.diamondText.setText("钻石：" + String.valueOf(this.appMain.userInfo.int2));
        userInfo.addView(this.diamondText);
        userBar.addView(userInfo);
        return userBar;
    }

    /**
     * Three columns stretched to fill the width (stretch mode 2), with a transparent selector so
     * taps show no highlight; items come from EggGridAdapter built on this dialog.
     */
    private View buildGrid() {
        LinearLayout gifContainer = new LinearLayout(this.activity);
        gifContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        gifContainer.setPadding(this.margin * 2, 0, this.margin * 2, 0);
        MyGridView grid = new MyGridView(this.activity);
        grid.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        grid.setBackgroundDrawable(CommonUtils.createRoundedDrawable(this.margin / 2, Color.parseColor("#820006")));
        grid.setPadding(0, 0, 0, this.margin);
        grid.setNumColumns(3);
        grid.setStretchMode(2);
        grid.setSelected(false);
        grid.setSelector(new ColorDrawable(0));
        grid.setAdapter(new EggGridAdapter(this));
        gifContainer.addView(grid);
        return gifContainer;
    }

    /**
     * Static text card on the same dark-red rounded background as the grid and the activity cards.
     */
    private View buildHintCard() {
        int pad = this.margin * 2;
        LinearLayout hintLayout = new LinearLayout(this.activity);
        hintLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        hintLayout.setPadding(pad, pad, pad, pad);
        TextView hintText = new TextView(this.activity);
        hintText.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        hintText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(this.margin / 2, Color.parseColor("#820006")));
        hintText.setPadding(this.margin, this.margin, this.margin, this.margin);
        hintText.setTextSize(16.0f);
        hintText.setTextColor(-1);
        hintText.setGravity(17);
        hintText.setText("参与以下活动，可获每日钻石奖励");
        hintLayout.addView(hintText);
        return hintLayout;
    }

    /**
     * The quiz card is added first, so it sits on the left.
     */
    private View buildCardRow() {
        LinearLayout cards = new LinearLayout(this.activity);
        cards.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        cards.setGravity(17);
        LinearLayout row = new LinearLayout(this.activity);
        row.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        row.setOrientation(0);
        row.setGravity(16);
        row.addView(buildActivityCard(true));
        row.addView(buildActivityCard(false));
        cards.addView(row);
        return cards;
    }

    /**
     * Re-reads int2 so the label reflects rewards granted while the dialog was open; the null
     * check covers a call before the user bar is built.
     */
    @Override
    public void onShown() {
        super.onShown();
        if (this.diamondText != null) {
            this.diamondText.setText("钻石：" + String.valueOf(this.appMain.userInfo.int2));
        }
    }

    /**
     * The back bar stays outside the scroll view so it remains fixed while the rest scrolls;
     * fillViewport stretches short content to the viewport height.
     */
    public View buildContentView() {
        LinearLayout content = new LinearLayout(this.activity);
        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        content.setOrientation(1);
        content.setBackgroundResource(R.drawable.egg_bg);
        content.addView(buildBackBar());
        ScrollView scrollView = new ScrollView(this.activity);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        scrollView.setFillViewport(true);
        LinearLayout scrollContent = new LinearLayout(this.activity);
        scrollContent.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        scrollContent.setOrientation(1);
        scrollContent.addView(buildUserBar());
        scrollContent.addView(buildGrid());
        scrollContent.addView(buildHintCard());
        scrollContent.addView(buildCardRow());
        scrollView.addView(scrollContent);
        content.addView(scrollView);
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        // First visit without diamonds: request the starter reward in the background
        if (!appMain.cacheManager.hasGiveFirstGem && appMain.userInfo.int2 == 0) {
            // Both the unset flag and a zero count are needed; once DrawRewardTask sets and saves
            // the flag, this branch stops running.
            progressDialog = new ProgressDialog(activity);
            progressDialog.show();
            appMain.executor.execute(new DrawRewardTask(this));
        }
    }
}
