/*
 * Shows the test introduction screen with a banner ad and starts the matching test when the user
 * taps start. The mode value in IQTEST_Main picks between the 20- and 40-question versions, both
 * for the description text and for the next screen.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class IQTEST_Quiz1 extends Activity{

	//SQLite
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;

	//sharedPref
	SharedPreferences settings_prefs ;
	SharedPreferences.Editor editor;

	Button btn_start;
	Button btn_level;
	TextView tv_checko;

	int questionMax=0;
	int OX = 0;

	ImageView btn_Max[] = new ImageView[4];
	ImageView btn_OX[] = new ImageView[4];
	int level;

	AdViewUtil ad;
	public static IQTEST_Quiz1 FirstTabHGroup;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_quiz);

		initAdView();

		// In the 20-question mode the shared description is adapted by swapping 40 for 20 and 39
		// for 19 in the string.
		if(IQTEST_Main.mode == 20){
			TextView tv_desc = (TextView)findViewById(R.id.tv_description);
			String text = getString(R.string.str_quiz1_message);
			text = text.replace("40", "20");
			text = text.replace("39", "19");
			tv_desc.setText(text);

		}


	}

	/**
	 * The intro finishes itself after starting the test, so it is not left in the back stack.
	 */
	public void onClickStart(View v){

		Intent intent = null;
		if(IQTEST_Main.mode == 20 ){
			intent = new Intent(getApplicationContext(), IQTEST_Quiz2_small.class);
		}
		else if(IQTEST_Main.mode == 40 ){
			intent = new Intent(getApplicationContext(), IQTEST_Quiz2.class);
		}
		startActivity(intent);
		finish();
	}

	private void initAdView(){
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);	
	}
	private void DestroyAdView(){
		ad.DestroyAdView();	
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner is released together with the screen.
		DestroyAdView();
	}
}
