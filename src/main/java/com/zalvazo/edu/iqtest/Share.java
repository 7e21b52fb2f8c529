/*
 * Builds a short promotional text from the app name and a store link for this package, then hands
 * it to whichever app handles ACTION_SEND.
 */
package com.zalvazo.edu.iqtest;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public class Share {
	
	/******************************************************************
	 * 공유하기...
	 * @ctx : 어플인스턴스 		
	 ******************************************************************/
	public static void share(Context ctx)
	{
		String message="최고의 IQ 테스트. 정확도 100%. 이제 앱으로 나의 IQ를 테스트 해보자";
		String messageeng="Best IQ Test";
		Locale systemLocale = ctx.getResources().getConfiguration().locale;
		String msg;
		// Devices whose language is Korean get the Korean text and every other language gets the
		// English one; the store link is the same in both cases.
		if(systemLocale.getLanguage().equals("ko"))
			msg = "["
					+ ctx.getString(R.string.app_name) + "]"+message+"\n"
					+ "http://market.android.com/details?id="
					+ ctx.getPackageName() ;
		else
			msg = "["
					+ ctx.getString(R.string.app_name) + "]"+messageeng+"\n"
					+ "http://market.android.com/details?id="
					+ ctx.getPackageName() ;
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// Needed because ctx may be an application context, which cannot start an activity without
		// a new task.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
		sendIntent.setType("text/html");
		sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
		ctx.startActivity(sendIntent);		
	}
	
	
}
