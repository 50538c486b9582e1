/*
 * Full-screen dialog that lists earnings records with a total. The constructor takes a snapshot of
 * the task list and of the total from the app's task handler. onCreate then builds a header bar
 * with a back handler and a list view whose adapter reads this dialog's records, with the total in
 * a footer row. Both values are read once, so later changes appear only in a newly created dialog.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.common.HeaderBar;
import com.garvonia.suoping.util.CommonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EarningsActivity extends BaseDialog {
	
	/**
	 * The constructor replaces this with the list from TaskEntry.createTaskList; the adapter reads
	 * this field for both the row count and the row data.
	 */
	List records=new CopyOnWriteArrayList();
	/**
	 * Total shown in the footer row, formatted through CommonUtils.formatYuan.
	 */
	int totalEarned;
	
	public EarningsActivity(CommonActivity activity) {
		super(activity, android.R.style.Theme);
		records=TaskEntry.createTaskList(appMain);
		totalEarned=appMain.appTaskHandler.total;
	}

	private View buildContentView() {
		LinearLayout layout = new LinearLayout(activity);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        HeaderBar headerBar=new HeaderBar(activity, "收益统计", false);
        headerBar.setBackListener(new EarningsBackClickListener(this));
        layout.addView(headerBar);
        
		ListView listView=new ListView(activity);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(Color.parseColor("#d2ecc4"));
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The footer is added before setAdapter so that older Android versions wrap the adapter to
		// include it; false keeps the total row from being selectable.
		listView.addFooterView(buildTotalRow(), null, false);
		listView.setAdapter(new EarningsRecordAdapter(this));
		layout.addView(listView);

		return layout;
	}
	
	private View buildTotalRow() {
		LinearLayout layout=new LinearLayout(activity);
		layout.setLayoutParams(new ListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layout.setPadding(margin, margin, margin * 2, margin * 2);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.RIGHT);

		TextView title = new TextView(activity);
		title.setTextColor(Color.DKGRAY);
		title.setTextSize(16);
		title.setText("累计：");
		layout.addView(title);
		
		TextView amount = new TextView(activity);
		amount.setTextColor(activity.getResources().getColor(R.color.red));
		// At 30 sp the amount stands out from the 16 sp label and unit on either side of it.
		int f = 30;
		amount.setTextSize(f);
		amount.setText(CommonUtils.formatYuan(totalEarned));
		layout.addView(amount);
		
		TextView unit = new TextView(activity);
		unit.setTextColor(Color.GRAY);
		unit.setTextSize(16);
		unit.setText("元");
		layout.addView(unit);

		return layout;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Views are built here and not in the constructor, so they are created when the dialog is
    	// first created for display.
    	setContentView(buildContentView());
    }
    
}
