/*
 * Feeds EarningsScreen's income list to a ListView and builds each row through the screen's
 * createSectionView. For each position it compares the formatted date with its neighbours, so
 * records of one day appear under a single header. That comparison decides whether to add a thick
 * divider, a date header and a thin separator. Views are built fresh on every call, and
 * convertView is not reused.
 */
package com.garvonia.suoping.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.util.CommonUtils;

class EarningsAdapter extends BaseAdapter{
	
	final EarningsScreen screen;

	EarningsAdapter(EarningsScreen screen) {
		super();
		this.screen = screen;		
	}

	@Override
	public int getCount() {	
		return screen.incomes.size();
	}

	@Override
	public Object getItem(int position) {		
		// Returns null; row data is read from screen.incomes by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		IncomeRecord record=screen.incomes.get(position);
		
		LinearLayout section=new LinearLayout(screen.activity);
		section.setOrientation(LinearLayout.VERTICAL);
		section.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		
		final String date=CommonUtils.formatDateWithWeekday(record.ats);
		final String time=CommonUtils.formatTime(record.ats);
		
		// Short-circuits on the last position so it never reads past the end. Otherwise the value
		// is true when the next record falls on the same date.
		boolean line=position>=screen.incomes.size()-1
				|| date.equals(CommonUtils.formatDateWithWeekday(screen.incomes.get(position+1).ats));
		
		// The defaults fit the first record of a new day after position 0, which gets a thick
		// divider plus a date header.
		boolean divider=true;
		String _date=date;
		
		// The first item shows its date without a divider; later items of the same day show neither
		if(position<=0
			|| date.equals(CommonUtils.formatDateWithWeekday(
				screen.incomes.get(position-1).ats))){
			divider=false;
			if(position>0){
				_date=null;
			}
		}
		
		// The last row never gets a separator. With three records on one day, rows 0 and 1 get a
		// line and row 2 does not.
		if(position==screen.incomes.size()-1){
			line=false;
		}		
		
		section.addView(screen.createSectionView(record, divider, _date, time, line));		
		
		section.setOnClickListener(new EarningsItemClickListener(this));
		
		return section;
	}
}
