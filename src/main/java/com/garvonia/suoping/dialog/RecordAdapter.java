/*
 * List adapter for ExchangeRecordsActivity. Each row stacks the record row from createRecordView,
 * a small gray timestamp with the weekday, and a divider. The count comes straight from the
 * activity's records list, so that list must be assigned before this adapter is attached.
 */
package com.garvonia.suoping.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonia.suoping.database.IncomeRecord;
import com.garvonia.suoping.util.CommonUtils;

class RecordAdapter extends BaseAdapter {
  final ExchangeRecordsActivity activity;

  RecordAdapter(ExchangeRecordsActivity activity) {
    this.activity = activity;
  } // constructor

  @Override
  public int getCount() {
    return activity.records.size();
  } // getCount

  /**
   * No item objects are exposed; the position serves as the id.
   */
  @Override
  public Object getItem(int position) {
    return null;
  } // getItem

  @Override
  public long getItemId(int position) {
    return position;
  } // getItemId

  /**
   * convertView is ignored, so every call builds a new row with its own listener.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final IncomeRecord record = (IncomeRecord)activity.records.get(position);
    LinearLayout layout = new LinearLayout(activity.activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    layout.addView(activity.createRecordView(record));

    TextView tv = new TextView(activity.activity);
    tv.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    // The left padding of one margin lines the time up with the row's icon; half a margin below
    // separates it from the divider.
    tv.setPadding(activity.margin, 0, 0, activity.margin/2);
    tv.setTextColor(Color.GRAY);
    tv.setTextSize(12);
    tv.setText(CommonUtils.formatDateTimeWithWeekday(record.ats));
    layout.addView(tv);

    View divider = CommonUtils.createDivider(activity.activity);
    layout.addView(divider);

    // Row clicks go to RecordClickListener, which holds this adapter.
    layout.setOnClickListener(new RecordClickListener(this));

    return layout;
  } // getView
}
