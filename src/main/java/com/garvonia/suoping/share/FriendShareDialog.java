/*
 * Builds a full-screen friends and sharing page entirely in code. The header holds a back button,
 * a title and a grid of friend cells ending in a see-all arrow, and a scrolling body holds four
 * colored action cards. onCreate builds the tree through buildContent. buildContent calls
 * buildHeader, which calls buildGridRow and buildFriendCell, then buildFirstRow and
 * buildSecondRow, each of which calls buildActionCard twice. Every listener gets this dialog and
 * reads its activity and friends fields. Avatar loads are handed to appMain.executor instead of
 * being done while the view is built.
 */
package com.garvonia.suoping.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.Person;
import com.garvonia.suoping.util.CommonUtils;
import com.garvonia.suoping.util.DebugLog;
import com.garvonia.suoping.view.CircleImageView;
import com.garvonia.suoping.view.RoundCornerImageView;
import com.garvonia.suoping.zxing.QrCodeEncoder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FriendShareDialog extends BaseDialog
{
	/**
	 * The constructor replaces this empty list with the caller's, so the cells and
	 * FriendListClickListener work on the caller's list object.
	 */
	List friends = new CopyOnWriteArrayList();
	
	public FriendShareDialog(CommonActivity activity, List friends)
	{
		super(activity, android.R.style.Theme);
		
		this.friends = friends;
	}
	/**
	 * Builds action card 1 to 4. Card 1 shows the user's invite code, card 2 a QR code of the
	 * share link, and cards 3 and 4 a fixed icon. Each card is a margin*10 square with rounded
	 * corners, centered in a cell. A type outside 1 to 4 gets an empty caption, color 0 and a null
	 * listener.
	 */
	private View buildActionCard(int type)
	{
		View.OnClickListener listener = null;
		String desc = "";
		int imageSize = margin * 5;
		int color = 0;
		
		switch(type)
		{
		case 1:
			desc = "立即邀请";
			color = Color.parseColor("#a1c662");
			listener = new OpenShareActivityListener(FriendShareDialog.this);
			break;
			
		case 2:
			desc = "扫描下载";
			color = Color.parseColor("#e97566");
			listener = new ShowQrDialogListener(FriendShareDialog.this);
			break;
			
		case 3:
			desc = "新闻分享";
			color = Color.parseColor("#6ac5e8");
			listener = new ShowFriendChoiceListener(FriendShareDialog.this);
			break;
			
		case 4:
			desc = "美图分享";
			color = Color.parseColor("#bb84d5");
			listener = new ShowPromptDialogListener(FriendShareDialog.this);
			break;
		}
		
		LinearLayout cell = new LinearLayout(activity);
		// Width 0 with weight 1 lets the two cards in a row split its width evenly.
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		cell.setGravity(Gravity.CENTER);
		
		LinearLayout main = new LinearLayout(activity);
		main.setLayoutParams(new ViewGroup.LayoutParams(margin * 10, margin * 10));
		main.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 2, color));
		main.setOrientation(LinearLayout.VERTICAL);
		main.setGravity(Gravity.CENTER_HORIZONTAL);
		main.setPadding(margin, margin, margin, margin);
		
		if (type == 1)
		{
			TextView code = new TextView(activity);
			code.setGravity(Gravity.CENTER);
			code.setTextColor(Color.WHITE);
			code.setTextSize(14);
			code.setText("邀请码");
			main.addView(code);
			
			TextView value = new TextView(activity);
			value.setGravity(Gravity.CENTER);
			value.setTextColor(Color.WHITE);
			value.setTextSize(20);
			value.setText(String.valueOf(appMain.userInfo.code));
			main.addView(value);
		}
		else if (type == 2)
		{
			RoundCornerImageView image = new RoundCornerImageView(activity, imageSize, imageSize, margin / 2);
			image.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin / 5, Color.WHITE));
			
			try
			{
				// Encodes shareSdUrl, a slash and the token URL for the user's uid at size
				// margin*15. If a WriterException is thrown it is logged, and the card shows only
				// the white rounded box.
				Bitmap qrBitmap = QrCodeEncoder.encode(appMain.shareSdUrl + "/" + CommonUtils.buildTokenUrl(appMain.userInfo.uid), margin * 15);
				image.setImageBitmap(qrBitmap);
			}
			catch (WriterException e)
			{
				DebugLog.log(e);
			}
			
			main.addView(image);
		}
		else
		{
			ImageView image = new ImageView(activity);
			image.setLayoutParams(new ViewGroup.LayoutParams(5 * margin, 5 * margin));
			
			if (type == 3)
			{
				image.setImageResource(R.drawable.lc_internet);
			}
			else if (type == 4)
			{
				image.setImageResource(R.drawable.pic_share);
			}
			
			main.addView(image);
		}
		
		TextView caption = new TextView(activity);
		caption.setGravity(Gravity.CENTER);
		caption.setTextColor(Color.WHITE);
		caption.setTextSize(16);
		caption.setText(desc);
		caption.setPadding(0, margin, 0, 0);
		main.addView(caption);
		
		main.setOnClickListener(listener);
		
		cell.addView(main);
		
		return cell;
	}

	/**
	 * Builds grid cell number index at the given width. Index 4 always shows the see-all arrow.
	 * Other indices below friends.size() show a friend, and the index equal to friends.size()
	 * shows the add button. An index from 0 to 3 that is greater than friends.size() stays an
	 * empty spacer of the given width.
	 */
	private View buildFriendCell(int index, int width)
	{
		int imageSize = margin * 5;
		
		LinearLayout cell = new LinearLayout(activity);
		cell.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// With two friends, cells 0 and 1 show friends, cell 2 shows the add button, cell 3 fails
		// this test and stays empty, and cell 4 shows the arrow. With exactly four friends, cell 4
		// is both the arrow and the size index. The arrow wins, so no add button appears.
		if (index >= 4 || index <= friends.size())
		{
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			
			TextView caption = new TextView(activity);
			caption.setTextSize(16);
			caption.setTextColor(Color.WHITE);
			caption.setPadding(margin / 5, margin, margin / 5, 0);
			// One line, ellipsized at the end, so long names stay within the fixed cell width.
			caption.setSingleLine();
			caption.setEllipsize(TextUtils.TruncateAt.END);
			caption.setGravity(Gravity.CENTER);
			
			if (index == 4)
			{
				ImageView back = new ImageView(activity);
				back.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
				// imageSize is 5*margin, so 1.5*margin padding on each side leaves the arrow
				// 2*margin wide, the same as the header's back arrow. With odd margins the
				// division truncates, for example margin 15 gives padding 22.
				int padding = margin * 3 / 2;
				back.setPadding(padding, padding, padding, padding);
				
				// 返回箭头旋转180度，用作查看全部朋友的按钮
				Bitmap source = BitmapFactory.decodeResource(activity.getResources(), R.drawable.back_white);
				Matrix matrix = new Matrix();
				matrix.setRotate(180);
				// Makes a rotated copy of the decoded arrow; filtering is on for smooth edges. The
				// arrow cell gets no caption.
				back.setImageBitmap(Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true));
				
				back.setOnClickListener(new FriendListClickListener(FriendShareDialog.this));
				
				cell.addView(back);
			}
			else if (index == friends.size())
			{
				ImageView addButton = new ImageView(activity);
				addButton.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
				addButton.setImageResource(R.drawable.plus);
				caption.setText("添加");
				
				addButton.setOnClickListener(new InviteClickListener(FriendShareDialog.this));
				
				cell.addView(addButton);
				cell.addView(caption);
			}
			else if (index < friends.size())
			{
				CircleImageView thumbnail = new CircleImageView(activity, imageSize);
				Person friend = (Person) friends.get(index);
				
				// An empty avatar string shows the bundled default image; otherwise the picture is
				// loaded on the executor.
				if (friend.avatar.equals(""))
				{
					thumbnail.setImageResource(R.drawable.leifeng);
				}
				else
				{
					appMain.executor.execute(new AvatarLoadTask(FriendShareDialog.this, friend, thumbnail));
				}
				
				// Falls back to the friend's code when the name is empty.
				caption.setText(friend.name.equals("") ? String.valueOf(friend.code) : friend.name);
				
				// The whole friend cell is clickable; the add and arrow cells react only on their
				// image.
				cell.setOnClickListener(new FriendCellClickListener(FriendShareDialog.this, friend));
				
				cell.addView(thumbnail);
				cell.addView(caption);
			}
		}
		
		return cell;
	}

	private View buildContent()
	{
		LinearLayout container = new LinearLayout(activity);
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.setBackgroundColor(Color.WHITE);
		container.setOrientation(LinearLayout.VERTICAL);
		
		View header = buildHeader();
		container.addView(header);
		
		ScrollView scrollView = new ScrollView(activity);
		// Fill-viewport stretches the content to the visible height when the two rows are shorter
		// than the screen.
		scrollView.setFillViewport(true);
		scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		LinearLayout content = new LinearLayout(activity);
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content.setOrientation(LinearLayout.VERTICAL);
		
		content.addView(buildFirstRow());
		content.addView(buildSecondRow());
		
		scrollView.addView(content);
		
		container.addView(scrollView);
		
		return container;
	}
	
	private View buildHeader()
	{
		LinearLayout header = new LinearLayout(activity);
		// The fixed height of margin*15 must hold both the title panel and the friend grid.
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin * 15));
		header.setBackgroundResource(R.drawable.friend_header);
		header.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout panel = new LinearLayout(activity);
		panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		panel.setOrientation(LinearLayout.HORIZONTAL);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		
		LinearLayout buttonPanel = new LinearLayout(activity);
		buttonPanel.setPadding(margin, margin, margin, margin);
		
		ImageView turnBack = new ImageView(activity);
		turnBack.setLayoutParams(new LinearLayout.LayoutParams(margin * 2, margin * 2));
		turnBack.setImageResource(R.drawable.back_white);
		buttonPanel.addView(turnBack);
		
		// The padded panel, not the arrow, takes the click, which enlarges the touch area.
		buttonPanel.setOnClickListener(new ShareCardCloseListener(FriendShareDialog.this));
		
		panel.addView(buttonPanel);
		
		TextView caption = new TextView(activity);
		caption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		caption.setTextColor(Color.WHITE);
		caption.setTextSize(20);
		caption.setText("神灯朋友圈");
		// The back panel is 2*margin of arrow plus margin of padding on each side, 4*margin in
		// all. The matching right padding keeps the title centered on the screen.
		caption.setPadding(0, margin, margin * 4, margin);
		caption.setGravity(Gravity.CENTER);
		panel.addView(caption);
		
		header.addView(panel);
		
		header.addView(buildGridRow());
		
		return header;
	}
	
	private View buildGridRow()
	{
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(0, margin, 0, margin);
		
		// Four cells of 2/9 of the width plus a half cell of 1/9 fill the row. For 1080 pixels
		// that is 4*240 + 120 = 1080.
		int cellWidth = appMain.channelReader.screenWidth * 2 / 9;
		
		row.addView(buildFriendCell(0, cellWidth));
		row.addView(buildFriendCell(1, cellWidth));
		row.addView(buildFriendCell(2, cellWidth));
		row.addView(buildFriendCell(3, cellWidth));
		row.addView(buildFriendCell(4, cellWidth / 2));
		
		return row;
	}
	
	private View buildFirstRow()
	{
		int padding = margin * 2;
		
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.setPadding(padding, padding, padding, padding);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		row.addView(buildActionCard(1));
		row.addView(buildActionCard(2));
		
		return row;
	}
	
	private View buildSecondRow()
	{
		int padding = margin * 2;
		
		LinearLayout row = new LinearLayout(activity);
		row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The top padding is left out so the gap between the two rows stays margin*2 instead of
		// doubling.
		row.setPadding(padding, 0, padding, padding);
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		row.addView(buildActionCard(3));
		row.addView(buildActionCard(4));
		
		return row;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The tree is built once, so later changes to friends do not update the grid.
		// FriendListClickListener still reads the list when clicked.
		setContentView(buildContent());
	}
}
