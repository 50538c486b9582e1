/*
 * Shows a list of invited people, one row per Person, each built in code with an avatar, a name,
 * an invite date and a coloured badge on the right that reflects the person's two task statuses.
 * getView casts each list element to Person, so the list must hold only Person objects. The whole
 * row, divider included, is clickable and handled by FriendInfoClickListener. Every size in the
 * row is derived from 10dp, converted to pixels by AppMain.
 */
package com.garvonia.suoping.share;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.TaskStatus;
import com.garvonia.suoping.image.AppMain;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.CircleImageView;

import java.util.List;

public class InviteListAdapter extends BaseAdapter {

    CommonActivity activity;
    AppMain appMain;
    /**
     * This is the caller's list reference, not a copy; getCount and getItem read it on each call.
     */
    List items;

    public InviteListAdapter (CommonActivity activity, List items) {
        this.activity = activity;
        this.appMain = AppMain.getInstance(activity);
        this.items = items;
    }

    @Override
    public int getCount () {
        return items.size();
    }

    @Override
    public Object getItem (int position) {
        return items.get(position);
    }

    @Override
    public long getItemId (int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView (final int position, View convertView, ViewGroup parent) {
        // This is the unit for every size in the row: 10dp in pixels. The badge is 8 units wide
        // (80dp) and the avatar 5 units (50dp).
        int padding = appMain.dpToPx(10);
        final Person person = (Person) items.get(position);

        LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout cellLayout = new RelativeLayout(activity);
        cellLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        cellLayout.setPadding(padding, padding, padding, padding);

        TextView right = new TextView(activity);
        RelativeLayout.LayoutParams rightLayoutParam = new RelativeLayout.LayoutParams(padding * 8, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        right.setLayoutParams(rightLayoutParam);
        // The id must be set because the user-info block is placed LEFT_OF this view by id;
        // without it the left block would overlap the badge.
        right.setId(R.id.right);
        right.setTextColor(Color.WHITE);
        right.setTextSize(16);
        right.setPadding(0, padding, 0, padding);
        right.setGravity(Gravity.CENTER);
        // The badge is green only when neither task is TO_RECEIVE; if either is, it is red. For
        // example, task100 RECEIVED with task110 TO_RECEIVE gives red.
        int background = person.task100Status != TaskStatus.TO_RECEIVE && person.task110Status != TaskStatus.TO_RECEIVE ? R.color.green : R.color.red;
        right.setBackgroundDrawable(CommonUtils.createRoundedDrawable(padding / 2, activity.getResources().getColor(background)));
        String text = "";
        // The four branches cover every pair of "is RECEIVED" outcomes, so text is always set.
        // Both received shows the view label; only task100 received gives "+1.00元"; only task110
        // received gives "+0.10元"; neither gives "+1.10元". The example above therefore shows
        // "+1.00元".
        if (person.task100Status == TaskStatus.RECEIVED && person.task110Status == TaskStatus.RECEIVED) {
            text = "查看";
        } else if (person.task100Status == TaskStatus.RECEIVED && person.task110Status != TaskStatus.RECEIVED) {
            text = "+1.00元";
        } else if (person.task100Status != TaskStatus.RECEIVED && person.task110Status == TaskStatus.RECEIVED) {
            text = "+0.10元";
        } else if (person.task100Status != TaskStatus.RECEIVED && person.task110Status != TaskStatus.RECEIVED) {
            text = "+1.10元";
        }
        right.setText(text);
        cellLayout.addView(right);

        LinearLayout userInfoLinearLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams userInfoLinearLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        userInfoLinearLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        userInfoLinearLayoutParam.addRule(RelativeLayout.LEFT_OF, R.id.right);
        userInfoLinearLayout.setLayoutParams(userInfoLinearLayoutParam);
        userInfoLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        userInfoLinearLayout.setGravity(Gravity.CENTER_VERTICAL);

        CircleImageView avatar = new CircleImageView(activity, padding * 5);
        // An empty avatar URL uses the bundled default image; otherwise the image is fetched on
        // AppMain's executor and set on this view later.
        if (!person.avatar.equals("")) {
            appMain.executor.execute(new ImageLoadTask(activity, person.avatar, avatar));
        } else {
            avatar.setImageResource(R.drawable.leifeng);
        }
        userInfoLinearLayout.addView(avatar);

        LinearLayout nameLinearLayout = new LinearLayout(activity);
        nameLinearLayout.setPadding(padding, 0, padding, 0);
        nameLinearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView name = new TextView(activity);
        name.setTextSize(16);
        name.setTextColor(Color.DKGRAY);
        // Falls back to the numeric invite code when the name is empty.
        name.setText(person.name.equals("") ? String.valueOf(person.code) : person.name);
        nameLinearLayout.addView(name);

        TextView time = new TextView(activity);
        time.setTextSize(14);
        time.setTextColor(Color.GRAY);
        // The invite date comes from the Person's text1 field, formatted by
        // CommonUtils.formatDate.
        time.setText("邀请日期 " + CommonUtils.formatDate(person.text1));
        nameLinearLayout.addView(time);

        userInfoLinearLayout.addView(nameLinearLayout);

        cellLayout.addView(userInfoLinearLayout);

        layout.addView(cellLayout);

        layout.addView(CommonUtils.createDivider(activity));

        layout.setOnClickListener(new FriendInfoClickListener(this, person));
        return layout;
    }
}
