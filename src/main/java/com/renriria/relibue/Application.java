/*
 * Sets up process-wide services once at startup, before any activity runs: analytics tracking, the
 * preference-backed Settings singleton, the shared image loader and the two ad SDKs.
 */
package com.renriria.relibue;

import com.renriria.superads.SuperAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.startapp.android.publish.StartAppSDK;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		SimpleActivityTracker.get().setContext(this);

		// This must run before any activity calls Settings.get(), which returns null until then.
		Settings.init(this);
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.build();
		ImageLoader.getInstance().init(config);

		SuperAds.init(this, getString(R.string.param_affiliate),
				"wallpapers");
		StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);

	}

}
