/*
 * Stand-in for the Google Mobile Ads banner view, whose SDK is not served here. It loads and
 * shows nothing: it is an empty view with the members that AdViewUtil calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
