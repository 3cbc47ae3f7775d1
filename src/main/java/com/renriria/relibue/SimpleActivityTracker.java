/*
 * Lazily created singleton that connects Google Analytics to the app. setContext builds a tracker
 * from the analytics id resource, with automatic activity tracking and exception reporting.
 * Activities call activityStart and activityStop from onStart and onStop.
 */
package com.renriria.relibue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class SimpleActivityTracker {
	
	private static SimpleActivityTracker instance = null;
	private GoogleAnalytics analytics;
	private Tracker gmsTracker;
	
	public static SimpleActivityTracker get() {
		if (instance == null) {
			instance = new SimpleActivityTracker();
		}
		return instance;
	}
	
	private SimpleActivityTracker() {
	}
	
	public void setContext(Context context) {
		analytics = GoogleAnalytics.getInstance(context);
		gmsTracker = analytics.newTracker(context.getString(R.string.param_google_analytics_id));
		gmsTracker.enableAutoActivityTracking(true);
		// Queued hits are dispatched every 10 seconds.
		analytics.setLocalDispatchPeriod(10);
		gmsTracker.enableExceptionReporting(true);
	}
	
	public void activityStart(Activity a) {
	}
	
	public void activityStop(Activity a) {
	}

}
