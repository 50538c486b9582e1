/*
 * Full-screen dialog showing one invited friend and the two reward tasks tied to that friend.
 * buildContent stacks a header with the friend's avatar, name and invite date above two reward
 * rows. The first row is driven by task100Status and the second by task110Status. A row whose
 * status is TO_RECEIVE offers a claim button wired to ReceiveRewardListener, and an UNDONE row
 * opens ShareDialog through ViewRewardDetailsListener. After a successful claim,
 * ReceiveSuccessRunnable calls buildContent again and swaps the content view, so each build reads
 * row state fresh from task.
 */
package com.garvonia.suoping.share;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.ProgressDialog;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.TaskStatus;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.CircleImageView;

public class FriendTaskDialog extends BaseDialog {
    /**
     * Created by ReceiveRewardListener when a claim starts and dismissed by ReceiveSuccessRunnable
     * or ReceiveFailureRunnable; it stays null until the first claim.
     */
    ProgressDialog progressDialog;

    /**
     * The friend record. ReceiveCallback changes its status fields in place, and the next
     * buildContent picks up the change.
     */
    Person task;

    public FriendTaskDialog(CommonActivity activity, Person task) {
        super(activity, android.R.style.Theme);
        this.task = task;
    }

    /**
     * isFriend picks which status field drives the row: true reads task100Status and false reads
     * task110Status. Each condition below repeats the same choice.
     */
    private View buildRewardRow(boolean isFriend) {
        RelativeLayout rewardRow = new RelativeLayout(activity);
        rewardRow.setPadding(margin, margin, margin, margin);

        TextView status = new TextView(activity);
        // The id lets the text wrapper below be placed LEFT_OF this status view, so long reward
        // text stops short of the button.
        status.setId(R.id.right);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
        status.setLayoutParams(statusParams);
        status.setTextColor(Color.WHITE);
        status.setTextSize(15f);
        status.setPadding(margin * 2, margin, margin * 2, margin);
        rewardRow.addView(status);

        // There are three outcomes. TO_RECEIVE gives a red claim button that claims on its own
        // click. UNDONE gives a green view button and makes the whole row clickable. Any other
        // status, such as RECEIVED, leaves the status view empty and the row without a listener.
        if ((isFriend && task.task100Status == TaskStatus.TO_RECEIVE)
                || (!isFriend && task.task110Status == TaskStatus.TO_RECEIVE)) {
            status.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, activity.getResources().getColor(R.color.red)));
            status.setText("领取");
            status.setOnClickListener(new ReceiveRewardListener(this, isFriend));
        } else if ((isFriend && task.task100Status == TaskStatus.UNDONE)
                || (!isFriend && task.task110Status == TaskStatus.UNDONE)) {
            status.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, activity.getResources().getColor(R.color.green)));
            status.setText("查看");
            rewardRow.setOnClickListener(new ViewRewardDetailsListener(this, isFriend));
        }

        LinearLayout wrapper = new LinearLayout(activity);
        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        wrapperParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        wrapperParams.addRule(RelativeLayout.LEFT_OF, R.id.right);
        wrapperParams.addRule(RelativeLayout.CENTER_VERTICAL);
        wrapper.setLayoutParams(wrapperParams);
        wrapper.setOrientation(LinearLayout.HORIZONTAL);
        wrapper.setGravity(Gravity.CENTER_VERTICAL);

        TextView rewardText = new TextView(activity);
        rewardText.setTextSize(15f);
        rewardText.setTextColor(Color.DKGRAY);
        rewardText.setText(isFriend ? "朋友完成一次下载赚钱" : "朋友下载赚钱5次");
        wrapper.addView(rewardText);

        LinearLayout reward = new LinearLayout(activity);
        reward.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        reward.setOrientation(LinearLayout.VERTICAL);
        reward.setPadding(margin, 0, margin, 0);

        TextView statusText = new TextView(activity);
        statusText.setTextSize(13f);
        statusText.setPadding(margin / 5, 0, margin / 5, 0);
        statusText.setTextColor(Color.WHITE);
        // The badge is red only for UNDONE; TO_RECEIVE and RECEIVED both get gray with the
        // completed label.
        int color = Color.GRAY;
        if ((isFriend && task.task100Status == TaskStatus.UNDONE) || (!isFriend && task.task110Status == TaskStatus.UNDONE)) {
            color = activity.getResources().getColor(R.color.red);
        }
        // Corner radius is 0.7 margin in integer arithmetic; with a margin of 15 it is 15 * 7 / 10
        // = 10.
        statusText.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin * 7 / 10, color));
        String task100StatusText;
        if (isFriend) {
            task100StatusText = task.task100Status == TaskStatus.UNDONE ? "未完成" : "已完成";
        } else {
            task100StatusText = task.task110Status == TaskStatus.UNDONE ? "未完成" : "已完成";
        }
        statusText.setText(task100StatusText);
        reward.addView(statusText);
        // The reward amount line appears only while the reward waits to be claimed: +0.1 for the
        // first row and +1.00 for the second.
        if ((isFriend && task.task100Status == TaskStatus.TO_RECEIVE) || (!isFriend && task.task110Status == TaskStatus.TO_RECEIVE)) {
            TextView value = new TextView(activity);
            value.setTextSize(13f);
            value.setTextColor(activity.getResources().getColor(R.color.red));
            value.setText(isFriend ? "+0.1元" : "+1.00元");
            value.setGravity(Gravity.CENTER);
            reward.addView(value);
        }
        wrapper.addView(reward);

        rewardRow.addView(wrapper);

        return rewardRow;
    }

    /**
     * Package-visible rather than private because ReceiveSuccessRunnable rebuilds the whole view
     * with it after a claim. Each call creates new views and listeners, and nothing from an
     * earlier build is reused.
     */
    final View buildContent() {
        LinearLayout content = new LinearLayout(activity);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.WHITE);
        content.setOrientation(LinearLayout.VERTICAL);

        content.addView(buildHeader());

        content.addView(buildRewardRow(true));
        content.addView(CommonUtils.createDivider(activity));

        content.addView(buildRewardRow(false));
        content.addView(CommonUtils.createDivider(activity));

        return content;
    }

    private View buildHeader() {
        LinearLayout header = new LinearLayout(activity);
        // Header height is fixed at 15 margins and holds the back row and the profile strip.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin * 15));
        header.setBackgroundResource(R.drawable.friend_header);
        header.setOrientation(LinearLayout.VERTICAL);

        LinearLayout line = new LinearLayout(activity);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout back = new LinearLayout(activity);
        back.setPadding(margin, margin, margin, margin);
        ImageView backButton = new ImageView(activity);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(margin * 2, margin * 2));
        backButton.setImageResource(R.drawable.back_white);
        back.addView(backButton);
        // The padded wrapper widens the touch area around the 2-margin back icon, and tapping it
        // dismisses the dialog.
        back.setOnClickListener(new DismissFriendTaskListener(this));
        line.addView(back);
        header.addView(line);

        header.addView(buildProfile());

        return header;
    }

    private View buildProfile() {
        // Profile padding is twice the margin on every side, for example 40 px when the margin is
        // 20.
        int sharpUnit = margin * 2;
        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(sharpUnit, sharpUnit, sharpUnit, sharpUnit);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        CircleImageView avatar = new CircleImageView(activity, margin * 5);
        // A non-empty avatar is loaded by an ImageLoadTask on appMain.executor, and an empty one
        // shows the bundled default image.
        if (!task.avatar.equals("")) {
            ImageLoadTask loadTask = new ImageLoadTask(activity, task.avatar, avatar);
            appMain.executor.execute(loadTask);
        } else {
            avatar.setImageResource(R.drawable.leifeng);
        }
        layout.addView(avatar);
        LinearLayout layoutInfo = new LinearLayout(activity);
        layoutInfo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutInfo.setPadding(margin, 0, margin, 0);
        layoutInfo.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(activity);
        name.setTextSize(16f);
        name.setTextColor(Color.WHITE);
        // Falls back to the numeric code when the friend has no name.
        name.setText(task.name.equals("") ? String.valueOf(task.code) : task.name);
        layoutInfo.addView(name);
        TextView location = new TextView(activity);
        location.setTextSize(14f);
        location.setTextColor(Color.WHITE);
        // The invite date comes from text1, formatted by CommonUtils.formatDate.
        location.setText("邀请日期 " + CommonUtils.formatDate(task.text1));
        layoutInfo.addView(location);
        layout.addView(layoutInfo);
        return layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built at creation, so the constructor must have set task before the dialog is
        // shown.
        setContentView(buildContent());
    }
}
