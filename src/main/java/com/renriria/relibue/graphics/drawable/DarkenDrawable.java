/*
 * Draws another drawable and then covers the canvas clip area with black at alpha 127 of 255,
 * giving a darker pressed-state image.
 */
package com.renriria.relibue.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DarkenDrawable extends Drawable {

	private Rect bounds = new Rect();
	private Drawable source;
	private Paint paint;

	public DarkenDrawable(Drawable source) {
		this.source = source;
		this.paint = new Paint();
		this.paint.setColor(Color.BLACK);
		this.paint.setAlpha(127);
	}
	
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void draw(Canvas canvas) {
		// The overlay covers the current clip rather than this drawable's own bounds, and one Rect
		// is reused so no object is allocated per frame.
		canvas.getClipBounds(this.bounds);
		this.source.draw(canvas);
		canvas.drawRect(this.bounds, this.paint);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

}
