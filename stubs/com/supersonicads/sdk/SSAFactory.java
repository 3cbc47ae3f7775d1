// Stand-in for the Supersonic offer wall, which is not served here: the wall opens and closes unpaid, never crediting.
package com.supersonicads.sdk;

import android.app.Activity;

public class SSAFactory {
	public static SSAPublisher getPublisherInstance(Activity activity) {
		return (appKey, userId, extraParameters, listener) -> {
			listener.onOWShowSuccess();
			listener.onOWAdClosed();
		};
	}
}
