/*
 * Keeps the intro page's indicator dots in step with the selected item. It resets the dot of the
 * previous page, highlights the dot at the new position, and stores that position.
 */
package com.garvonia.suoping;

import android.view.View;
import android.widget.AdapterView;

import com.garvonia.suoping.view.Circle;

class IntroPageSelectListener implements AdapterView.OnItemSelectedListener {
	final IntroPage page;

	IntroPageSelectListener(final IntroPage page) {
		this.page = page;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		final Circle currentCircle = (Circle) page.indicators.get(page.currentPage);
		final Circle selectedCircle = (Circle) page.indicators.get(position);

		// 上一页索引点恢复
		currentCircle.reset();

		// 高亮当前页索引点
		selectedCircle.highlight(page.selectedIndex);

		// currentPage is updated last because the next selection reads it to find which dot to
		// reset.
		page.currentPage = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
