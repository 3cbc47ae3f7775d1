/*
 * Drum screen whose switch starts and pauses a looping beat.mp3 asset, while two DrumView buttons
 * get a launcher icon that darkens when pressed. AndroidAnnotations injects the views and then
 * calls init, which prepares the MediaPlayer before the switch handler can use it. onDestroy
 * releases the player.
 */
package com.renriria.relibue.drum;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.SwitchCompat;

import com.renriria.relibue.R;
import com.renriria.relibue.graphics.drawable.DarkenDrawable;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_drum_machine")
public class DrumMachineActivity extends Activity {

	@ViewById(resName = "checkboxBeat")
	protected SwitchCompat beatCheckbox;
	@ViewById(resName = "drumView")
	protected DrumView drumView;
	
	private MediaPlayer player;
	
	/**
	 * Each call builds a new StateListDrawable, so every button gets its own. The pressed state is
	 * added first because the empty state set matches every state and would otherwise always win.
	 */
	private Drawable getButtonDrawable() {
		Drawable normalDrawable = getResources().getDrawable(R.drawable.ic_launcher);
		StateListDrawable result = new StateListDrawable();
		result.addState(new int [] { android.R.attr.state_pressed }, new DarkenDrawable(normalDrawable));
		result.addState(new int [] { }, normalDrawable);
		return result;
	}
	
	@AfterViews
	protected void init() {
		beatCheckbox.setThumbResource(R.drawable.abc_switch_thumb_material);
		beatCheckbox.setTrackResource(R.drawable.abc_switch_track_mtrl_alpha);
		// try-with-resources closes the asset descriptor once prepare has returned. If opening or
		// preparing fails, the stack trace is printed and the screen still loads.
		try (AssetFileDescriptor afd = getAssets().openFd("beat.mp3")) {
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setLooping(true);
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		drumView.setButtonDrawable(getButtonDrawable(), 0);
		drumView.setButtonDrawable(getButtonDrawable(), 8);
	}
	
	@CheckedChange(resName = "checkboxBeat")
	public void change(boolean checked) {
		if (checked) {
			player.start();
		} else {
			player.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// player stays null when openFd throws before the player is created.
		if (player != null) {
			player.release();
		}
	}
	
}
