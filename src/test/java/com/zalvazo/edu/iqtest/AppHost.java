package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of starting the app: finds the launcher activity as a phone's launcher does,
 * starts it under Robolectric and prints each shown view's id name and text.
 * Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(ctx.getPackageName());
		ResolveInfo info = ctx.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(ctx, info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("title: " + activity.getTitle());
		print(activity.findViewById(android.R.id.content));
	}

	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v.getId() != View.NO_ID && v.getId() != android.R.id.content)
			System.out.println(v.getResources().getResourceEntryName(v.getId())
					+ (v instanceof TextView ? ": " + ((TextView)v).getText() : ""));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++)
				print(((ViewGroup)v).getChildAt(i));
	}
}
