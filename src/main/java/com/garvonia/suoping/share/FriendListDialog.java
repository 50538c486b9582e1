/*
 * Full-screen dialog that lists the user's friends under a header showing the current user's
 * avatar, the friend count and a count of unclaimed tasks. The constructor works out that count
 * once from the given list. onCreate then stacks the header, a section title and a ListView fed by
 * InviteListAdapter in one vertical layout. Tapping the back icon in the header dismisses the
 * dialog through DismissFriendListListener.
 */
package com.garvonia.suoping.share;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.database.TaskStatus;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.view.CircleImageView;

import java.util.List;

public class FriendListDialog extends BaseDialog {

    /**
     * Raw list whose elements must all be Person: the constructor casts each one, so any other
     * element type throws ClassCastException.
     */
    List friends;
    /**
     * Number of task statuses across all friends that are not RECEIVED. It is set only in the
     * constructor, so later status changes do not reach the header.
     */
    int pendingCount = 0;

    public FriendListDialog(CommonActivity activity, List friends) {
        super(activity, android.R.style.Theme);
        this.friends = friends;

        // Each friend adds 0, 1 or 2: one for each of task100Status and task110Status that is not
        // RECEIVED. For example, three friends where one has both received and the other two have
        // none gives 0 + 2 + 2 = 4.
        for (Object o : friends) {
            Person person = (Person) o;
            if (person.task100Status != TaskStatus.RECEIVED) {
                pendingCount++;
            }
            if (person.task110Status != TaskStatus.RECEIVED) {
                pendingCount++;
            }
        }
    }

    /**
     * Called only from onCreate, so the header uses whatever friends and pendingCount held at
     * construction.
     */
    private View buildContent() {
        LinearLayout content = new LinearLayout(activity);
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.WHITE);
        content.setOrientation(LinearLayout.VERTICAL);

        content.addView(buildHeader());
        content.addView(buildFriendsTitle());

        // The list fills the height left below the header and title, and a zero divider height
        // hides the dividers.
        ListView inviteList = new ListView(activity);
        inviteList.setDividerHeight(0);
        inviteList.setCacheColorHint(Color.parseColor("#d2ecc4"));
        inviteList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        InviteListAdapter adapter = new InviteListAdapter(activity, friends);
        inviteList.setAdapter(adapter);
        content.addView(inviteList);

        return content;
    }

    private View buildHeader() {
        LinearLayout header = new LinearLayout(activity);
        // Header height is fixed at 18 margins, and the back row, the avatar and both text lines
        // must fit inside it.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin * 18));
        header.setBackgroundResource(R.drawable.friend_header);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout line = new LinearLayout(activity);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(Gravity.CENTER_VERTICAL);
        line.setPadding(0,0, 0, margin);

        LinearLayout back = new LinearLayout(activity);
        back.setPadding(margin, margin, margin, margin);

        ImageView backButton = new ImageView(activity);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(margin * 2, margin * 2));
        backButton.setImageResource(R.drawable.back_white);
        back.addView(backButton);
        back.setOnClickListener(new DismissFriendListListener(this));
        line.addView(back);
        header.addView(line);

        CircleImageView portrait = new CircleImageView(activity, margin * 6);
        // An empty avatar string shows the bundled default image. Otherwise an ImageLoadTask is
        // handed to appMain.executor instead of running inline, so the header is built without
        // waiting for the image.
        if (appMain.userInfo.avatar.equals("")) {
            portrait.setImageResource(R.drawable.leifeng);
        } else {
            ImageLoadTask imageLoadTask = new ImageLoadTask(activity, appMain.userInfo.avatar, portrait);
            appMain.executor.execute(imageLoadTask);
        }
        header.addView(portrait);

        TextView inviteMessage = new TextView(activity);
        inviteMessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inviteMessage.setPadding(0, margin, 0, margin);
        inviteMessage.setTextSize(16f);
        inviteMessage.setTextColor(Color.WHITE);
        inviteMessage.setText("我的朋友");
        header.addView(inviteMessage);

        TextView inviteCount = new TextView(activity);
        inviteCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inviteCount.setTextSize(16f);
        inviteCount.setTextColor(Color.WHITE);
        // Shows friends.size() and pendingCount; the example above yields "3位朋友    4个任务".
        inviteCount.setText(friends.size() + "位朋友    " + pendingCount + "个任务");
        header.addView(inviteCount);

        return header;
    }

    private View buildFriendsTitle() {
        TextView friendsTitle = new TextView(activity);
        friendsTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        friendsTitle.setPadding(margin, margin, margin, margin);
        friendsTitle.setBackgroundColor(Color.parseColor("#ece7e0"));
        friendsTitle.setTextColor(Color.DKGRAY);
        friendsTitle.setTextSize(16f);
        friendsTitle.setText("我的好友");

        return friendsTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then the whole view tree is built and installed in one step.
        super.onCreate(savedInstanceState);
        setContentView(buildContent());
    }
}
