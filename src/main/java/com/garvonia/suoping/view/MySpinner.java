package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.image.AppMain;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker row: selectedText shows the hint until an entry of items is chosen from the drop-down
 * popup. items must hold Strings.
 */
public class MySpinner extends LinearLayout {

	Context context;
	List items = new ArrayList();
	int paddingUnit;
	String hint;
	TextView selectedText;
	ListView listView;
	PopupWindow popupWindow;
	OnItemSelectedListener onItemSelectedListener;

	public MySpinner(Context context, String hint) {
		super(context);
		this.context = context;
		this.hint = hint;
		paddingUnit = AppMain.getInstance(context).dpToPx(10);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setPadding(paddingUnit, paddingUnit, paddingUnit, 0);

		selectedText = new TextView(context);
		selectedText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		selectedText.setBackgroundResource(R.drawable.border_white);
		selectedText.setPadding(paddingUnit, paddingUnit, paddingUnit, paddingUnit);
		selectedText.setGravity(Gravity.CENTER_VERTICAL);
		selectedText.setTextSize(16);
		selectedText.setTextColor(Color.DKGRAY);
		selectedText.setHint(hint);
		selectedText.setOnClickListener(new SpinnerClickListener(this));
		addView(selectedText);

		// The popup builds listView, so it must exist before the first click.
		popupWindow = new SpinnerPopupWindow(this);
	}

	/**
	 * A new list clears the shown choice, so the hint asks for a new pick.
	 */
	public void setList(List list) {
		items = list;
		selectedText.setText("");
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}
}
