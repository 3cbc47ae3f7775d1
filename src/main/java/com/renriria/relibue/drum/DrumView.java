/*
 * Draws up to nine drawables as a 3×3 grid of equal pads and shows the touched pad as pressed.
 * setButtonDrawable fills a slot and redraws. onTouchEvent picks the pad under ACTION_DOWN and
 * keeps it in pressed, so later moves and the release change that same pad wherever the finger
 * goes.
 */
package com.renriria.relibue.drum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DrumView extends View {

	private Drawable[] buttons = new Drawable[9];
	private Drawable pressed;
	private Rect cell = new Rect();

	public DrumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setButtonDrawable(Drawable drawable, int index) {
		buttons[index] = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() / 3, height = getHeight() / 3;
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				cell.set(i % 3 * width, i / 3 * height, (i % 3 + 1) * width, (i / 3 + 1) * height);
				canvas.save();
				canvas.clipRect(cell);
				buttons[i].setBounds(cell);
				buttons[i].draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Clamped to 2 because a touch on the far edge, say x = 300 on a 300 px wide view,
			// gives 3.
			int column = Math.min(2, (int) (event.getX() * 3 / getWidth()));
			int row = Math.min(2, (int) (event.getY() * 3 / getHeight()));
			pressed = buttons[row * 3 + column];
		}
		if (pressed != null) {
			boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
			pressed.setState(released ? new int[] { } : new int[] { android.R.attr.state_pressed });
			invalidate();
		}
		return true;
	}

}
