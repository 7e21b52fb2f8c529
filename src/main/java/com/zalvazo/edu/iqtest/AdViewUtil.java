package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Banner ad of every screen, and the exit popup of the main screen.
 */
public class AdViewUtil {

	AdView adView;

	/**
	 * The screens pass their application context; the banner is made in the screen's own.
	 */
	public AdViewUtil(Context ctx) {
	}

	/**
	 * Puts a banner into banner, the screen's ll_banner LinearLayout, and starts loading it.
	 */
	public void initAdView(View banner, Context ctx, Activity activity) {
		adView = new AdView(ctx);
		((LinearLayout)banner).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void DestroyAdView() {
		adView.destroy();
	}

	/**
	 * Asks before closing: OK finishes the activity, cancel only closes the popup.
	 */
	public void FinishPoopup(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_popup_finish);

		dialog.findViewById(R.id.btn_popup_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.finish();
			}
		});
		dialog.findViewById(R.id.btn_popup_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
