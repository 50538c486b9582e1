/*
 * Builds a full-screen page listing profile fields (nickname, avatar, description, gender, age)
 * that each carry a reward for filling them in. Each row reads appMain.userInfo once while it is
 * built. An empty or zero field shows the red bonus text and opens an editing dialog; a filled
 * field shows "claimed" and only a toast. All editing dialogs share one RefreshListener, which
 * calls createContentView again so every row re-reads the user data. The avatar row is built
 * separately because it shows an image and updates itself through a callback chain after an
 * upload.
 */
package com.garvonia.suoping.account;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.callback.DoneListener;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.image.ImageLoadTask;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.view.RoundCornerImageView;

//完善资料红包
public class ProfileRewardPage extends BaseDialog{

    /**
     * Uses the platform's full-screen Theme so the page covers the activity like a separate
     * screen.
     */
    public ProfileRewardPage(CommonActivity activity){
        super(activity, android.R.style.Theme);
    }

    /**
     * A null bonus means the reward is claimed: the row shows gray "claimed" text, and the given
     * listener is replaced by a toast listener.
     */
    private View createRewardRow(String title,String subTitle,String bonus,View.OnClickListener onClickListener){//创建一个红包item
        RelativeLayout rewardRow=new RelativeLayout(activity);
        rewardRow.setBackgroundColor(Color.WHITE);
        rewardRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rewardRow.setPadding(margin,margin,margin,margin);
        //左方
        LinearLayout leftPart=new LinearLayout(activity);
        // The id lets the right part use RIGHT_OF this view; without it the relative rule has no
        // anchor.
        leftPart.setId(R.id.left);
        RelativeLayout.LayoutParams leftParam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL);
        leftPart.setLayoutParams(leftParam);
        leftPart.setOrientation(LinearLayout.HORIZONTAL);
        //左方标题
        TextView titleView=new TextView(activity);
        titleView.setTextSize(16);
        titleView.setPadding(0,0,margin*2,0);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setText(title);
        leftPart.addView(titleView);
        //左方小标题
        if(subTitle!=null&&!"".equals(subTitle)) {
            TextView subTitleView = new TextView(activity);
            subTitleView.setTextSize(14);
            subTitleView.setPadding(0, 0, margin, 0);
            subTitleView.setTextColor(Color.GRAY);
            subTitleView.setText(subTitle);
            leftPart.addView(subTitleView);
        }
        rewardRow.addView(leftPart);
        //右方
        LinearLayout rightPart=new LinearLayout(activity);
        RelativeLayout.LayoutParams rightParam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Together with ALIGN_PARENT_RIGHT this keeps the right part from overlapping a long left
        // title.
        rightParam.addRule(RelativeLayout.RIGHT_OF,R.id.left);
        rightPart.setLayoutParams(rightParam);
        rightPart.setOrientation(LinearLayout.HORIZONTAL);
        rightPart.setGravity(Gravity.RIGHT);
        TextView bonusText=new TextView(activity);
        bonusText.setTextSize(14);
        bonusText.setPadding(0,0,margin/2,0);
        if(bonus==null){//补充红包说明
            bonusText.setTextColor(Color.GRAY);
            bonusText.setText("已领取");
        }else{
            bonusText.setTextColor(activity.getResources().getColor(R.color.red));
            bonusText.setText(bonus);
        }
        rightPart.addView(bonusText);
        ImageView icon=new ImageView(activity);
        icon.setLayoutParams(new ViewGroup.LayoutParams(appMain.dpToPx(18),appMain.dpToPx(18)));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(R.drawable.arrow_right);
        rightPart.addView(icon);
        // The editing dialog is reachable only while a bonus is offered, so a filled field cannot
        // be edited again from this page.
        if(bonus!=null) {//未领取
            rewardRow.setOnClickListener(onClickListener);//点击后弹出设置对话框
        }else{
            rewardRow.setOnClickListener(new ClaimedToastListener(this));//已领取，显示提醒
        }
        rewardRow.addView(rightPart);
        return rewardRow;
    }

    /**
     * Builds the rows from the current userInfo values; calling it again after an edit reflects
     * the new values.
     */
    private View createInfoList(){//生成个人资料填写表单
        // One instance is shared by all four editing dialogs, so any of them triggers the same
        // full rebuild.
        DoneListener doneListener=new RefreshListener(this);//保存个人资料后刷新界面

        LinearLayout containerLayout=new LinearLayout(activity);
        containerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        //昵称
        Person userInfo=appMain.userInfo;
        String bonus;
        // The name doubles as the subtitle; an empty name gives no subtitle and shows the bonus.
        bonus=userInfo.name.equals("")?"+0.10":null;//昵称为空时显示补充红包说明
        containerLayout.addView(createRewardRow("设置昵称",userInfo.name,bonus,new NicknameClickListener(this,doneListener)));
        containerLayout.addView(CommonUtils.createDivider(activity));
        //头像
        containerLayout.addView(createAvatarRow());
        containerLayout.addView(CommonUtils.createDivider(activity));
        //个人签名
        String description=userInfo.desc;
        // Descriptions longer than five characters are cut to the first five plus "...", so
        // "abcdefgh" shows as "abcde..."; an empty description shows the bonus.
        containerLayout.addView(createRewardRow("设置个人描述",description.length()>5?(userInfo.desc.substring(0,5)+"..."):description,userInfo.desc.equals("")?"+0.10":null,new DescriptionClickListener(this,doneListener)));
        containerLayout.addView(CommonUtils.createDivider(activity));
        //性别
        containerLayout.addView(createRewardRow("设置性别",userInfo.gender==1?"男":(userInfo.gender==2?"女":null),userInfo.gender==0?"+0.10":null,new GenderClickListener(this,doneListener)));
        containerLayout.addView(CommonUtils.createDivider(activity));
        //年龄
        containerLayout.addView(createRewardRow("设置年龄",userInfo.int1>0?String.valueOf(userInfo.int1):"",userInfo.int1==0?"+0.10":null,new AgeClickListener(this,doneListener)));
        containerLayout.addView(CommonUtils.createDivider(activity));

        return containerLayout;
    }

    /**
     * The avatar row carries an image view, so it is built separately from createRewardRow and
     * always gets AvatarClickListener, which chooses between toast and picker itself.
     */
    private View createAvatarRow(){//头像item
        // Any non-empty avatar path counts as claimed.
        boolean claimed=!appMain.userInfo.avatar.equals("");//判断该红包是否已领取
        RelativeLayout avatarRow=new RelativeLayout(activity);
        LayoutParams rowParam=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParam.setMargins(margin,margin,margin,margin);
        avatarRow.setLayoutParams(rowParam);
        //左方
        LinearLayout leftPart=new LinearLayout(activity);
        // This literal id must match the RIGHT_OF rule on the right part below, or the two parts
        // can overlap.
        leftPart.setId(1111);
        RelativeLayout.LayoutParams leftParam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL);
        leftPart.setLayoutParams(leftParam);
        leftPart.setGravity(Gravity.CENTER_VERTICAL);
        leftPart.setOrientation(LinearLayout.HORIZONTAL);
        //左方标题
        TextView titleView=new TextView(activity);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(16);
        titleView.setText("设置头像");
        leftPart.addView(titleView);
        //左方头像
        final int avatarSize=4*margin;
        final RoundCornerImageView avatarView=new RoundCornerImageView(activity,avatarSize,avatarSize,margin/2);//已填写头像时，显示头像
        LinearLayout.LayoutParams avatarParam=new LinearLayout.LayoutParams(avatarSize,avatarSize);
        avatarParam.setMargins(2*margin,0,margin,0);
        avatarView.setLayoutParams(avatarParam);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        leftPart.addView(avatarView);
        // When claimed, the stored avatar is loaded on the app executor. Otherwise the view stays
        // GONE until AvatarShowTask reveals it.
        if(claimed){//已领取
            appMain.executor.execute(new ImageLoadTask(activity,appMain.userInfo.avatar,avatarView));
        }else{
            avatarView.setVisibility(View.GONE);
        }
        avatarRow.addView(leftPart);
        //右侧
        LinearLayout rightPart=new LinearLayout(activity);
        RelativeLayout.LayoutParams rightParam=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParam.addRule(RelativeLayout.RIGHT_OF,1111);
        rightPart.setLayoutParams(rightParam);
        rightPart.setOrientation(LinearLayout.HORIZONTAL);
        rightPart.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        int redColor=activity.getResources().getColor(R.color.red);
        //补充红包说明
        TextView bonusText=new TextView(activity);
        bonusText.setPadding(0,0,margin/2,0);
        bonusText.setTextSize(14);
        rightPart.addView(bonusText);
        if(!claimed) {//未领取
            bonusText.setTextColor(redColor);
            bonusText.setText("+0.10");
        }else{
            bonusText.setTextColor(Color.GRAY);
            bonusText.setText("已领取");
        }
        //右方箭头
        ImageView icon=new ImageView(activity);
        icon.setLayoutParams(new ViewGroup.LayoutParams(appMain.dpToPx(18),appMain.dpToPx(18)));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageResource(R.drawable.arrow_right);
        rightPart.addView(icon);
        avatarRow.addView(rightPart);
        // The bonus text and the row itself are passed so the upload callbacks can mark this row
        // claimed and replace its listener without rebuilding the page.
        avatarRow.setOnClickListener(new AvatarClickListener(this,claimed,avatarView,bonusText,avatarRow));//点击事件，弹出头像选择及上传
        return avatarRow;
    }

    /**
     * Public so RefreshListener can rebuild the whole view tree after an edit. Each call creates
     * fresh rows and listeners from the current userInfo.
     */
    public View createContentView(){
        LinearLayout mainLayout=new LinearLayout(activity);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mainLayout.setBackgroundColor(Color.WHITE);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        HeaderBar headerBar=new HeaderBar(activity,"完善个人资料奖励",false);
        headerBar.setBackListener(new HeaderBackListener(this));
        mainLayout.addView(headerBar);
        ScrollView scrollView=new ScrollView(activity);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fill-viewport stretches the short list to the scroll view's height so the white
        // background fills the screen.
        scrollView.setFillViewport(true);
        scrollView.addView(createInfoList());
        mainLayout.addView(scrollView);
        return mainLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
    }
}
