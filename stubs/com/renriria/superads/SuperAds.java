// Stand-in for the SuperAds library, which is not served here: it shows no ad.
package com.renriria.superads;

import android.content.Context;

public class SuperAds {
	public static void init(Context context, String affiliate, String category) {
	}
}
