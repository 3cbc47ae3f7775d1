/*
 * Drives the wallpaper screens under Robolectric against the local image search server. The server
 * is started before each test and stopped after it, so every search is answered from the pictures
 * in stubs/images. await turns the main looper until a condition holds, because loader and image
 * results come from background threads.
 */
package com.renriria.relibue.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renriria.relibue.Application;
import com.renriria.relibue.R;
import com.renriria.relibue.Settings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

	private HttpServer server;

	@Before
	public void serve() throws Exception {
		server = ImageSearchServer.start(new File("stubs/images"), RuntimeEnvironment.getApplication().getString(R.string.param_search_url));
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 turns of 10 ms each, about five seconds, before the final assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits for the image loader to set a drawable, then returns its bitmap width; the search
	 * server scales thumbnails to 120 px wide.
	 */
	private static int shownWidth(View view) throws InterruptedException {
		ImageView image = (ImageView) view;
		await(() -> image.getDrawable() != null);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	private static WallpapersActivity start() throws InterruptedException {
		WallpapersActivity activity = Robolectric.buildActivity(WallpapersActivity_.class).setup().get();
		await(() -> activity.gridView.getChildCount() > 0);
		return activity;
	}

	/**
	 * Settings is a shared singleton, so within one test the credits add up;
	 * removeAdsCosts20Credits relies on 19 + 1 making 20.
	 */
	private static SettingsActivity settings(int credits) {
		Settings.get().grantCredits(credits);
		return Robolectric.buildActivity(SettingsActivity_.class).setup().get();
	}

	@Test
	public void applicationSetsUpSettingsAndImageLoader() {
		Application application = (Application) RuntimeEnvironment.getApplication();
		// Clearing both first makes the assertions prove that onCreate itself sets them up.
		Settings.instance = null;
		ImageLoader.getInstance().destroy();
		application.onCreate();
		assertNotNull(Settings.get());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void showsThumbnailsOfTheSearchAndBanner() throws Exception {
		WallpapersActivity activity = start();
		assertEquals(2, activity.gridView.getChildCount());
		// 120 px means tile 1 shows a thumbnail, not the full picture.
		assertEquals(120, shownWidth(activity.gridView.getChildAt(1)));
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void tapShowsInterstitialThenImage() throws Exception {
		WallpapersActivity activity = start();
		activity.gridView.performItemClick(null, 0, 0);
		// The interstitial is shown first, so no activity starts until the looper runs the posted
		// onAdClosed.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.gridView.getItemAtPosition(0), intent.getSerializableExtra("image"));
		ImageActivity imageActivity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		// A width of 240 px, not the 120 px thumbnail, proves that the url was loaded rather than
		// thumbnailUrl.
		assertEquals(240, shownWidth(((ViewGroup) imageActivity.findViewById(android.R.id.content)).getChildAt(0)));
	}

	@Test
	public void withAdsRemovedNoBannerNorInterstitial() throws Exception {
		Settings.get().setAdsRemoved(true);
		WallpapersActivity activity = start();
		assertEquals(View.GONE, activity.adView.getVisibility());
		activity.gridView.performItemClick(null, 1, 1);
		// With ads removed, no interstitial is loaded and the image screen starts without a looper
		// turn.
		assertFalse(activity.interstitialAd.isLoaded());
		assertEquals(activity.gridView.getItemAtPosition(1), shadowOf(activity).getNextStartedActivity().getSerializableExtra("image"));
	}

	@Test
	public void removeAdsMenuItemOpensSettings() {
		WallpapersActivity activity = Robolectric.buildActivity(WallpapersActivity_.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.removeads);
		assertEquals(SettingsActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void removeAdsCosts20Credits() {
		SettingsActivity activity = settings(19);
		activity.buttonRemoveAds.performClick();
		// 19 credits are one short, so a toast appears and nothing is spent.
		assertEquals(activity.getString(R.string.message_credits_needed), ShadowToast.getTextOfLatestToast());
		assertEquals(19, Settings.get().getCredits());
		assertFalse(Settings.get().isAdsRemoved());
		activity = settings(1);
		activity.buttonRemoveAds.performClick();
		assertTrue(Settings.get().isAdsRemoved());
		assertEquals("You have 0 credits", activity.textCredits.getText().toString());
	}

	@Test
	public void earnCreditsOpensOfferWallForUser() {
		SettingsActivity activity = settings(3);
		// The default offer wall closes without crediting, so the count stays at 3.
		activity.buttonEarnCredits.performClick();
		assertEquals(3, Settings.get().getCredits());
		// Swaps in an offer wall that checks the user id it is given and reports a credit of 5,
		// for a total of 8.
		activity.ssaPub = (appKey, userId, extraParameters, listener) -> {
			assertEquals(Settings.get().getUserId(), userId);
			listener.onOWAdCredited(5, 8, true);
		};
		activity.buttonEarnCredits.performClick();
		assertEquals("You have 8 credits", activity.textCredits.getText().toString());
	}

}
