/*
 * ImageView of fixed size that redraws its bitmap drawable with rounded corners, either on all
 * four corners or only on the top two. Each onDraw builds a new ARGB bitmap: the rounded shape is
 * drawn first, then the source is drawn with SRC_IN so that only pixels inside the shape remain.
 * The result is copied to the canvas at the view's size.
 */
package com.garvonia.suoping.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

		private Paint paint;
		int width, height, radius;
		boolean topOnly;

		public RoundCornerImageView(Context context, int width, int height,
				int cornerRadius) {
			super(context);
			this.paint = new Paint();
			this.topOnly = false;
			this.width = width;
			this.height = height;
			radius = cornerRadius;
		}

		public RoundCornerImageView(Context context, int width, int height,
				int cornerRadius, boolean topOnly) {
			super(context);
			this.paint = new Paint();

			this.width = width;
			this.height = height;
			radius = cornerRadius;
			this.topOnly = topOnly;
		}

		private Bitmap roundCorners(Bitmap bitmap) {
			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			RectF rectF = new RectF(0, 0, width, height);

			paint.setAntiAlias(true);
			// Starts fully transparent, so the area outside the rounded path stays transparent.
			canvas.drawARGB(0, 0, 0, 0);
			// Only this color's alpha matters, because SRC_IN keeps the source's colors wherever
			// the shape is opaque.
			paint.setColor(0xFF424242);

			Path path = new Path();

			if (topOnly) {
				// The radii are x, y pairs for top-left, top-right, bottom-right and bottom-left,
				// so only the top two corners are rounded.
				float[] radii = { radius, radius, radius, radius, 0, 0, 0, 0 };
				path.addRoundRect(rectF, radii, Path.Direction.CW);
			} else
				path.addRoundRect(rectF, new float[] { radius, radius, radius, radius, radius, radius, radius, radius },
						Path.Direction.CW);

			canvas.drawPath(path, paint);

			// The xfermode stays on the shared paint, which is why onDraw resets the paint before
			// drawing the result.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// The source is stretched to width by height whatever its own aspect ratio.
			canvas.drawBitmap(bitmap, null, rectF, paint);

			return output;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Drawable drawable = getDrawable();

			if (null != drawable) {

				// The drawable must be a BitmapDrawable; any other type fails this cast.
				Bitmap source = ((BitmapDrawable) drawable).getBitmap();
				Bitmap roundBitmap = roundCorners(source);
				Rect rect = new Rect(0, 0, width, height);

				paint.reset();
				canvas.drawBitmap(roundBitmap, rect, rect, paint);
			} else {
				// Without a drawable, the default ImageView drawing is used.
				super.onDraw(canvas);
			}
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			setMeasuredDimension(width, height);
		}
	}
