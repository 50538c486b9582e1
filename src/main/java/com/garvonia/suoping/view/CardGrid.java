package com.garvonia.suoping.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.garvonia.suoping.R;
import com.garvonia.suoping.common.CommonActivity;

import java.util.Timer;

/**
 * Three rows of three face-down cards for the daily pick. A tap picks a card (CardGridTouchListener);
 * it zooms to the middle (GridAnimTask), shrinks to its edge (CardSlideTask, startFlip), then
 * opens showing its face (CardFlipTask, startExpandAnimation), and animationEndListener is told.
 */
public class CardGrid extends View {

	static final int ROWS = 3;
	static final int COLUMNS = 3;

	Activity activity;
	boolean stopped = false;
	Timer timer;
	int elapsed;
	Timer animTimer;
	int animElapsed;
	int animOffset;
	// cardWidth, cardHeight, marginX and marginY describe the cell at first, the zoomed card once
	// startFlip has run.
	int cardWidth, cardHeight, viewWidth, marginX, marginY, cardX, cardY;
	float scale, maxScale;
	RectF cardRect;
	Bitmap cardBitmap, scaledBitmap;
	boolean cardChosen = false;
	int chosenIndex = -1;
	AnimationEndListener animationEndListener;

	private int cellWidth, cellHeight, gap, viewHeight;
	private Paint paint;
	private GestureDetector detector;

	public CardGrid(CommonActivity activity, int cardWidth, int margin) {
		super(activity);
		this.activity = activity;
		this.cardWidth = cardWidth;
		// cards are 3:4
		this.cardHeight = cardWidth * 4 / 3;
		this.marginX = margin;
		this.marginY = margin;
		cellWidth = cardWidth;
		cellHeight = cardHeight;
		gap = margin;
		viewWidth = cardWidth * COLUMNS + margin * (COLUMNS - 1);
		viewHeight = cardHeight * ROWS + margin * (ROWS - 1);
		paint = new Paint();
		paint.setAntiAlias(true);
		detector = new GestureDetector(activity, new CardGridTouchListener(this, cardWidth, margin));
	}

	public void setOnAnimateCompleteLister(AnimationEndListener listener) {
		animationEndListener = listener;
	}

	/**
	 * The part of distance covered after elapsed of duration ms.
	 */
	float interpolate(float distance, int duration, int elapsed, Interpolator interpolator) {
		float input = (float) elapsed / duration;
		if (input > 1) {
			input = 1;
		}
		return distance * interpolator.getInterpolation(input);
	}

	/**
	 * Moves the card at row, col to the top middle, growing it to fill the width less half a card
	 * on each side.
	 */
	void startZoom(int row, int col, int duration) {
		int startX = col * (cellWidth + gap);
		int startY = row * (cellHeight + gap);
		maxScale = (float) (viewWidth - cellWidth) / cellWidth;
		scale = 1;
		cardX = startX;
		cardY = startY;
		cardRect = new RectF(startX, startY, startX + cellWidth, startY + cellHeight);
		elapsed = 0;
		timer = new Timer();
		timer.schedule(new GridAnimTask(this, duration, startX, new DecelerateInterpolator(), startY), 0, 20);
	}

	/**
	 * Shrinks the zoomed card to a line at its middle, as the first half of turning it over.
	 */
	void startFlip(int duration) {
		cardWidth = (int) (cellWidth * maxScale);
		cardHeight = (int) (cellHeight * maxScale);
		marginX = viewWidth - cardWidth;
		marginY = cellHeight;
		cardBitmap = createFace(cardWidth, cardHeight);
		animElapsed = 0;
		animOffset = 0;
		animTimer = new Timer();
		animTimer.schedule(new CardSlideTask(this, duration, new DecelerateInterpolator()), 0, 20);
	}

	/**
	 * Opens the card from its middle line to full width, now showing cardBitmap.
	 */
	void startExpandAnimation(int duration) {
		animElapsed = 0;
		animOffset = 0;
		animTimer = new Timer();
		animTimer.schedule(new CardFlipTask(this, duration, new DecelerateInterpolator()), 0, 20);
	}

	/**
	 * The face: a white card with the diamond in the middle.
	 */
	private Bitmap createFace(int width, int height) {
		Bitmap face = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(face);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(0, 0, width, height), gap, gap, p);
		Bitmap diamond = BitmapFactory.decodeResource(activity.getResources(), R.drawable.diamond);
		if (diamond != null) {
			int size = width / 2;
			int left = (width - size) / 2;
			int top = (height - size) / 2;
			canvas.drawBitmap(diamond, null, new Rect(left, top, left + size, top + size), p);
		}
		return face;
	}

	private void drawBack(Canvas canvas, RectF rect) {
		paint.setColor(Color.parseColor("#08356c"));
		canvas.drawRoundRect(rect, gap / 2, gap / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// No redraws are posted once the page is gone.
		stopped = true;
		if (timer != null) {
			timer.cancel();
		}
		if (animTimer != null) {
			animTimer.cancel();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < ROWS * COLUMNS; i++) {
			if (cardChosen && i == chosenIndex) {
				continue;
			}
			int left = (i % COLUMNS) * (cellWidth + gap);
			int top = (i / COLUMNS) * (cellHeight + gap);
			drawBack(canvas, new RectF(left, top, left + cellWidth, top + cellHeight));
		}
		// The chosen card is drawn last, over the others: its back until the face is scaled.
		if (cardChosen && cardRect != null) {
			if (scaledBitmap != null) {
				canvas.drawBitmap(scaledBitmap, null, cardRect, paint);
			} else {
				drawBack(canvas, cardRect);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
	}
}
