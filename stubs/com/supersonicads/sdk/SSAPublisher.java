// Stand-in for the Supersonic offer wall's publisher interface; its lifecycle calls do nothing.
package com.supersonicads.sdk;

import android.app.Activity;

import com.supersonicads.sdk.listeners.OnOfferWallListener;

import java.util.Map;

public interface SSAPublisher {
	void showOfferWall(String appKey, String userId, Map<String, String> extraParameters, OnOfferWallListener listener);

	default void onResume(Activity activity) {
	}

	default void onPause(Activity activity) {
	}

	default void release(Activity activity) {
	}
}
