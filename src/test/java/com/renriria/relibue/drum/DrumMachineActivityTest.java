/*
 * Checks the drum screen's pads and its beat. The test presses pad 0 by touching its corner at
 * (1,1) and expects that pad's centre to darken while empty pad 4 stays transparent. It expects
 * the pad's first colour back on release. It then toggles the beat checkbox and follows the
 * activity's private player through started, paused and, after destroy, ended.
 */
package com.renriria.relibue.drum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DrumMachineActivityTest {

	/**
	 * Renders the whole view and samples a pad's centre; for index 4 on a 300 px square, x =
	 * (1*2+1)*300/6 = 150, and y is the same.
	 */
	private static int padCentre(DrumView view, int index) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel((index % 3 * 2 + 1) * view.getWidth() / 6, (index / 3 * 2 + 1) * view.getHeight() / 6);
	}

	@Test
	public void padsDarkenWhilePressedAndBeatLoops() {
		// Gives every shadow player media info, a 500 ms length and no preparation delay, for
		// whatever source the activity sets.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<DrumMachineActivity_> controller = Robolectric.buildActivity(DrumMachineActivity_.class).setup();
		DrumMachineActivity activity = controller.get();
		DrumView drum = activity.drumView;
		int icon = padCentre(drum, 0);
		assertNotEquals(0, icon);
		assertEquals(icon, padCentre(drum, 8));
		drum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(Color.blue(padCentre(drum, 0)) < Color.blue(icon));
		assertEquals(0, padCentre(drum, 4));
		drum.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(icon, padCentre(drum, 0));
		MediaPlayer player = ReflectionHelpers.getField(activity, "player");
		activity.beatCheckbox.setChecked(true);
		assertTrue(player.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		activity.beatCheckbox.setChecked(false);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

}
