/*
 * Full-screen quiz page built in code: a header with a back button and title image above a
 * scrollable area holding a reward tip, the question and one tappable row per option. The
 * constructor sets isToday from whether today's question is still unanswered. isToday picks
 * today's question with answer listeners, or tomorrow's question with listeners that only show a
 * toast. The answered field is shared state: AnswerClickListener sets it on the first tap, so
 * later taps are ignored. Views are built in onCreate, after a constructor has set both questions.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.BaseDialog;
import com.garvonia.suoping.common.CommonActivity;
import com.garvonia.suoping.database.AnswerState;
import com.garvonia.suoping.database.Question;
import com.garvonia.suoping.util.CommonUtils;

import org.json.JSONException;

public class QuizDialog extends BaseDialog {
	Question todayQuestion;
	Question tomorrowQuestion;
	/**
	 * Set by the first AnswerClickListener tap and checked by every option listener, so only one
	 * answer counts per dialog.
	 */
	boolean answered = false;
	/**
	 * True while today's question is unanswered; false switches the tip, question, options and
	 * title image to tomorrow's question.
	 */
	boolean isToday;

	public QuizDialog(CommonActivity c) {
		super(c, android.R.style.Theme);
		// Both questions come from Question's picker methods; today's must not be null, because
		// its result is read just below.
		todayQuestion = Question.pickNext();
		tomorrowQuestion = Question.pickForTomorrow();
		isToday = todayQuestion.result == AnswerState.NOT_ANSWER;
	}

	/**
	 * Lets the caller supply both questions instead of the pickers; isToday is derived the same
	 * way.
	 */
	public QuizDialog(CommonActivity c, Question today, Question tomorrow) {
		super(c, android.R.style.Theme);
		todayQuestion = today;
		tomorrowQuestion = tomorrow;
		isToday = todayQuestion.result == AnswerState.NOT_ANSWER;
	}

	/**
	 * 奖励提示部分
	 * @return
	 */
	private View createTipView() {
		LinearLayout layout;
		LayoutParams params;
		LinearLayout.LayoutParams params2;
		TextView text;

		layout = new LinearLayout(activity);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setPadding(margin, margin, margin, margin);
		layout.setGravity(Gravity.CENTER);

		text = new TextView(activity);
		params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(params2);
		text.setPadding(margin, margin/2, margin, margin/2);
		text.setTextSize(18);
		text.setTextColor(Color.WHITE);
		// The tip text begins with "今日" or "明日" according to isToday.
		text.setText((isToday ? "今日" : "明日") + "答题可以获得钻石奖励");
		// Black rounded background at alpha 128 of 255, so it is about half transparent.
		text.setBackgroundDrawable(CommonUtils.createRoundedDrawable(margin, Color.BLACK));
		text.getBackground().setAlpha(128);

		layout.addView(text);
		return layout;
	}

	/**
	 * 问题的选项
	 * @return
	 */
	private View createOptionsView() {
		// The same choice by isToday is made in createQuestionView, so the options always belong
		// to the question shown above them.
		Question question = isToday ? todayQuestion : tomorrowQuestion;
		LinearLayout optionPanel;
		LinearLayout itemGroup;
		LinearLayout.LayoutParams params;
		TextView text;

		optionPanel = new LinearLayout(activity);
		optionPanel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		optionPanel.setPadding(margin, margin, margin, margin/2);

		optionPanel.setOrientation(LinearLayout.VERTICAL);

		// One row for each entry in the question's options JSON array, in array order.
		for (int i = 0; i < question.options.length(); i++) {
			itemGroup = new LinearLayout(activity);
			params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin/2, margin, margin/2);
			itemGroup.setBackgroundResource(R.drawable.quiz_answer);
			itemGroup.setLayoutParams(params);
			itemGroup.setGravity(Gravity.CENTER);

			text = new TextView(activity);
			text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			text.setTextSize(20);
			text.setPadding(margin, 0, margin, 0);
			text.setTextColor(Color.DKGRAY);
			try {
				text.setText(question.options.getString(i));
				text.setGravity(Gravity.CENTER);
				itemGroup.addView(text);
				optionPanel.addView(itemGroup);
				if (isToday) {
					// Passes the 1-based position i + 1, which AnswerClickListener compares with
					// question.answer; e.g. the third row sends 3.
					itemGroup.setOnClickListener(new AnswerClickListener(this, i + 1, question, itemGroup));
				} else {
					// When today's question is already answered, tomorrow's options are shown, but
					// a tap only says to try again tomorrow.
					itemGroup.setOnClickListener(new AlreadyAnsweredListener(this));
				}
			} catch (JSONException e) {

			}
		}
		return optionPanel;
	}

	/**
	 * 问题的部分
	 * @return
	 */
	private View createQuestionView() {
		LinearLayout questionPanel;
		LinearLayout.LayoutParams params;
		LinearLayout questionGroup;
		TextView text;
		Question question = isToday ? todayQuestion : tomorrowQuestion;

		questionPanel = new LinearLayout(activity);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		questionPanel.setLayoutParams(params);
		questionPanel.setPadding(margin, margin, margin, margin/2);

		questionGroup = new LinearLayout(activity);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		questionGroup.setLayoutParams(params);
		questionGroup.setBackgroundResource(R.drawable.quiz_question);

		text = new TextView(activity);
		text.setTextSize(20);
		text.setTextColor(Color.DKGRAY);
		text.setText(question.title);
		questionGroup.addView(text);

		questionPanel.addView(questionGroup);
		return questionPanel;
	}

	/**
	 * 标题部分
	 * @return
	 */
	private View createHeaderView() {
		// The back button is five margins square and both header icons are three margins high.
		int height = margin * 5;
		int size = margin * 3;

		LinearLayout headerPanel;
		LinearLayout backGroup;
		LinearLayout titleGroup;
		ImageView backIcon;
		ImageView titleIcon;
		LinearLayout.LayoutParams headerWidth;
		LinearLayout.LayoutParams backWidth;
		LinearLayout.LayoutParams titleParams;
		LinearLayout.LayoutParams backIconParams;
		LinearLayout.LayoutParams titleIconParams;

		headerPanel = new LinearLayout(activity);
		headerWidth = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerPanel.setLayoutParams(headerWidth);
		headerPanel.setOrientation(LinearLayout.HORIZONTAL);

		backGroup = new LinearLayout(activity);
		backWidth = new LinearLayout.LayoutParams(height, height);
		backGroup.setLayoutParams(backWidth);
		backGroup.setPadding(margin, margin, margin, margin);

		backGroup.setOnClickListener(new DismissListener(this));
		backIcon = new ImageView(activity);
		backIconParams = new LinearLayout.LayoutParams(size, size);
		backIcon.setLayoutParams(backIconParams);
		backIcon.setImageResource(R.drawable.quiz_back);
		backGroup.addView(backIcon);
		headerPanel.addView(backGroup);

		titleGroup = new LinearLayout(activity);
		titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleGroup.setLayoutParams(titleParams);
		// Right padding equal to the back button width keeps the title image centered on the full
		// header width, not just the space beside the button.
		titleGroup.setPadding(0, margin, height, margin);
		titleGroup.setGravity(Gravity.CENTER);

		titleIcon = new ImageView(activity);
		// The title image is 125 dp wide and three margins high.
		titleIconParams = new LinearLayout.LayoutParams(appMain.dpToPx(125), size);
		titleIcon.setLayoutParams(titleIconParams);
		titleIcon.setImageResource(isToday ? R.drawable.quiz_title : R.drawable.quiz_title_tomorrow);
		titleGroup.addView(titleIcon);
		headerPanel.addView(titleGroup);

		return headerPanel;
	}

	public View createContentView() {
		LinearLayout mainPanel;
		ViewGroup.LayoutParams width;
		ScrollView scrollPanel;
		LinearLayout.LayoutParams scrollParams;
		LinearLayout.LayoutParams layoutParams;
		LinearLayout panelGroup;

		mainPanel = new LinearLayout(activity);
		width = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainPanel.setLayoutParams(width);
		mainPanel.setOrientation(LinearLayout.VERTICAL);
		mainPanel.setBackgroundResource(R.drawable.quiz_background);

		mainPanel.addView(createHeaderView());

		scrollPanel = new ScrollView(activity);
		scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollPanel.setLayoutParams(scrollParams);
		// Fill viewport stretches short content to the scroll view's height, so the background
		// layout is not cut off.
		scrollPanel.setFillViewport(true);

		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panelGroup = new LinearLayout(activity);
		panelGroup.setLayoutParams(layoutParams);
		panelGroup.setOrientation(LinearLayout.VERTICAL);
		// Tip, question and options are stacked top to bottom in this order.
		panelGroup.addView(createTipView());
		panelGroup.addView(createQuestionView());
		panelGroup.addView(createOptionsView());

		scrollPanel.addView(panelGroup);
		mainPanel.addView(scrollPanel);
		return mainPanel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Content is built here, after a constructor has fixed the questions and isToday that
		// every builder reads.
		super.onCreate(savedInstanceState);
		View contentView = createContentView();
		setContentView(contentView);
	}
}
