/*
 * Runs the main menu screen: onCreate sets up the banner ad and the promotion rows, loads every
 * WordItem from WordDBAdapter into the static wordlist, and colors the part of each quiz button
 * label after its colon. Menu buttons set the static mode to 20 or 40 before starting
 * IQTEST_Quiz1, or open IQTEST_Score. saveWordDB writes wordlist back by deleting all stored rows
 * and inserting each item again, and depends on initWordDB having set MyWordDB first. The back key
 * shows the ad helper's finish popup and is consumed.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalvazo.edu.iqtest.db.WordDBAdapter;
import com.zalvazo.edu.iqtest.db.WordItem;

import java.util.ArrayList;
import java.util.Locale;

public class IQTEST_Main extends Activity{
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	/**
	 * Static, so the loaded list outlives this activity; filled by initWordDB and written back by
	 * saveWordDB.
	 */
	public static ArrayList<WordItem> wordlist;
	
	AdViewUtil ad;
	
	/**
	 * Set by onClickMainMenu just before IQTEST_Quiz1 starts; 20 and 40 are the only values
	 * assigned here.
	 */
	static int mode = 20; // 20: 20문항  40: 40문항
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);
        // ad must be created here before onKeyDown and onDestroy use it.
        initAdView();
        initHyunkyoAD();
        ((Button)findViewById(R.id.btn_event)).setVisibility(View.GONE);
        
       // WordDBAdapter 관련 부분
		initWordDB();
        settings_prefs = getSharedPreferences("WORD800_SETTING", MODE_PRIVATE);
		editor = settings_prefs.edit();
        
		Button btn1 = (Button)findViewById(R.id.btn_main_menu1);
		Button btn2 = (Button)findViewById(R.id.btn_main_menu2);
		
		textColorChange(btn1);
		textColorChange(btn2);
	}
	
	public void onClickEvent(View v) {
	}
	
	/**
	 * Colors from the character after the first ':' to the end, so "Test: 20" colors " 20"; a
	 * label without ':' gives indexOf -1 and start 0, coloring the whole label.
	 */
	void textColorChange(Button btn) {
		String gettext = btn.getText().toString();
		
		int start = gettext.indexOf(":");
		SpannableStringBuilder sp = new SpannableStringBuilder (gettext);
		sp.setSpan (
				new ForegroundColorSpan (
						Color.parseColor("#FF3C00")), 
						start+1, gettext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btn.setText(sp);
	}
	
	//zone> onClick
	public void onClickResult(View v){
		// Only the share button is handled; other ids fall through with no effect.
		int id = v.getId();
		switch(id){
		case R.id.btn_share:
			Share.share(IQTEST_Main.this);
			break;
		}
	}
	
	public void onClickMainMenu(View v){
		switch(v.getId()){
		case R.id.btn_main_menu1:
			mode = 20;
			
			
			Intent intent = new Intent(IQTEST_Main.this, IQTEST_Quiz1.class);
			startActivity(intent);
			
			break;
			
		case R.id.btn_main_menu2:
			mode = 40;
			
			Intent intent2 = new Intent(IQTEST_Main.this, IQTEST_Quiz1.class);
			startActivity(intent2);
			
			break;
			
		case R.id.btn_main_menu3:
			Intent intent5 = new Intent(IQTEST_Main.this, IQTEST_Score.class);
			startActivity(intent5);
			
			break;
		}
	}
	
	public void execAppIndex(int appindex ) {
	}
	
	//----------------------------------------------------------------------------------------
	//Key Input
	//----------------------------------------------------------------------------------------
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is consumed (true); every other key returns false without reaching the
		// superclass handler.
		boolean bProcess = false;
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK :
			ad.FinishPoopup(IQTEST_Main.this);
			bProcess = true;
			break;
		}
		return bProcess;
	}
	
    
	/**
	 * Opens, reads and closes the database in one pass; the fresh ArrayList is replaced by
	 * whatever getWord returns.
	 */
	private void initWordDB(){
		MyWordDB = WordDBAdapter.getInstance(this);
		wordlist = new ArrayList<WordItem>();
		MyWordDB.open();
		wordlist = MyWordDB.getWord();
		MyWordDB.close(); 
	}
	
	/**
	 * Static and set only in initWordDB, so saveWordDB needs an earlier onCreate of this activity.
	 */
	static WordDBAdapter MyWordDB;
	
	/**
	 * Clears every stored row, then reinserts wordlist in list order in a second open/close
	 * session; an empty list leaves the table empty, and a null list leaves it untouched.
	 */
	public static void saveWordDB(){
		if(wordlist != null){
			MyWordDB.open();
			MyWordDB.removeAllRegisteredScore();
			MyWordDB.close();
			
			MyWordDB.open();
			for(int i = 0 ; i< wordlist.size(); i++){
				MyWordDB.setWord(wordlist.get(i).getName(),
						wordlist.get(i).getIq(), 
						wordlist.get(i).getDevi(), 
						wordlist.get(i).getRating(), 
						wordlist.get(i).getDate()
						);
			}
			MyWordDB.close();
		}
	}

	//----------------------------------------------------------------------------------------------
	// AdView
	//----------------------------------------------------------------------------------------------
    private void initAdView(){
		// The ad helper gets the application context plus this activity, which it uses for the
		// banner and later for FinishPoopup.
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), IQTEST_Main.this, IQTEST_Main.this);
    }
    private void DestroyAdView(){
    	ad.DestroyAdView();
    }
    
    @Override
   protected void onDestroy() {
       super.onDestroy();
       // Releases the banner through the helper once the activity is destroyed.
       DestroyAdView();
   }
    
	SQLiteDatabase smartDB;
	DataBaseHelper2 smartSQLAdapter;
	
	/**
	 * Wires promotion rows to execAppIndex by position: rows 1 to 4 always pass 0 to 3; under a
	 * Korean locale rows 5, 6 and 9 pass 4, 5 and 9 and rows 7 and 8 are hidden; otherwise rows 5
	 * and 9 are hidden and rows 6, 7 and 8 pass 6, 7 and 8.
	 */
	public void initHyunkyoAD(){
		Locale systemLocale = getResources().getConfiguration().locale;
		String strLanguage = systemLocale.getLanguage();
		
		if (strLanguage.equals("ko")) {
		}
		
		LinearLayout ll_app01 = (LinearLayout)findViewById(R.id.ll_ad_app1);
		ll_app01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				execAppIndex(0); 	
			}
		});
		
		LinearLayout ll_app02 = (LinearLayout)findViewById(R.id.ll_ad_app2);
		ll_app02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				execAppIndex(1); 	
			}
		});
		
		LinearLayout ll_app03 = (LinearLayout)findViewById(R.id.ll_ad_app3);
		ll_app03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				execAppIndex(2); 	
			}
		});
		
		LinearLayout ll_app04 = (LinearLayout)findViewById(R.id.ll_ad_app4);
		ll_app04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				execAppIndex(3); 	
			}
		});
		
		LinearLayout ll_app05 = (LinearLayout)findViewById(R.id.ll_ad_app5);
		
		if (strLanguage.equals("ko")) {
			ll_app05.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(4); 	
				}
			});
		} else {
			ll_app05.setVisibility(View.GONE);
		}
		
		LinearLayout ll_app06 = (LinearLayout)findViewById(R.id.ll_ad_app6);
		if (strLanguage.equals("ko")) {
			ll_app06.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(5); 	
				}
			});
		} else {
			ll_app06.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(6); 	
				}
			});
		}
		
		LinearLayout ll_app07 = (LinearLayout)findViewById(R.id.ll_ad_app7);
		if (strLanguage.equals("ko")) {
			ll_app07.setVisibility(View.GONE);
		} else {
			ll_app07.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(7); 	
				}
			});
		}
		
		LinearLayout ll_app08 = (LinearLayout)findViewById(R.id.ll_ad_app8);
		if (strLanguage.equals("ko")) {
			ll_app08.setVisibility(View.GONE);
		} else {
			ll_app08.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(8); 	
				}
			});
		}
		
		LinearLayout ll_app09 = (LinearLayout)findViewById(R.id.ll_ad_app9);
		if (strLanguage.equals("ko")) {
			ll_app09.setVisibility(View.VISIBLE);
			ll_app09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execAppIndex(9); 	
				}
			});
		} else {
			ll_app09.setVisibility(View.GONE);
		}
     }

}
