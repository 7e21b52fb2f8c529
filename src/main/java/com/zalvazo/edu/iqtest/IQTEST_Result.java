/*
 * Shows the incoming score extra as an IQ rescaled to a chosen standard deviation and lets the
 * user save it under a name. onCreate reads the saved deviation and wires the views; setData then
 * converts the score and fills the progress bar, and setHuman converts a fixed table of reference
 * IQs. onClickDeviation stores a new deviation and reruns these same steps. The rating comes from
 * the unconverted score, so it does not change with the deviation. Saving puts a WordItem at the
 * front of IQTEST_Main.wordlist and writes it with IQTEST_Main.saveWordDB.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvazo.edu.iqtest.db.WordItem;

import java.util.Calendar;
import java.util.Locale;

public class IQTEST_Result extends Activity {

	EditText et_name;
	ProgressBar pb_progress;
	
	TextView tv_resultrating;
	TextView tv_resultrating2;
	TextView tv_deviation;
	TextView tv_iq;
	int getscore = 0;
	int score = 0;
	/**
	 * Deviation used to rescale; the buttons set only 15, 16 or 24.
	 */
	int devi = 15;	// 편차
	int rating = 0;
	ImageView iv_graph;
	
	Button btn_devi[] = new Button[3];
	TextView tv_human_iq[] = new TextView[11];
	int human_iq_id[] = {R.id.tv_human_iq1,R.id.tv_human_iq2,R.id.tv_human_iq3,R.id.tv_human_iq4,R.id.tv_human_iq5,
			R.id.tv_human_iq6,R.id.tv_human_iq7,R.id.tv_human_iq8,R.id.tv_human_iq9,R.id.tv_human_iq10,R.id.tv_human_iq11};
	/**
	 * Reference IQs stated on a deviation of 16, converted to the current deviation by setHuman.
	 */
	int human_iqs[] = {220,210,205,200,195,190,185,175,170,160,145};
	
	// 토스트 메세지
	Toast mToast;
	
	// 광고
	AdViewUtil ad;

	// 환경설정
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_result);

		settings_prefs = getSharedPreferences("IQTEST_SETTING", Context.MODE_PRIVATE);
		editor = settings_prefs.edit();
		
		Locale systemLocale = getResources().getConfiguration().locale; 

		String strLanguage = systemLocale.getLanguage(); //en,zh,ko 값이 넘어감

		// With no saved choice, a Korean locale starts at 24 and any other locale at 15.
		if (strLanguage.equals("ko")){ 
			devi = settings_prefs.getInt("deviation",24);			
		}
		else{
			devi = settings_prefs.getInt("deviation",15);
		}
		
		// A missing extra gives 0, which falls below every band in setLevel and leaves rating at
		// 0.
		getscore = getIntent().getIntExtra("score", 0);

		initWidget();
		initToast();
		devibackground();
		setData();
		setHuman();
		initAdView();
	}
	
	  @Override
	    public void onWindowFocusChanged (boolean hasFocus){
		  	// The width is known only after layout, which is why this runs here; the height is set
		  	// to a third of it, e.g. 900 gives 299.
		  	int x = iv_graph.getWidth();
		  	int y = (int)(x*0.333);
		  	
		    ViewGroup.LayoutParams getparam = iv_graph.getLayoutParams();
		    getparam.width = x;
			getparam.height = y;
			iv_graph.setLayoutParams(getparam);	
	    	
	        super.onWindowFocusChanged(hasFocus);
	    }
	
	void initWidget() {
		et_name = (EditText) findViewById(R.id.et_name);
		pb_progress = (ProgressBar)findViewById(R.id.pb_progress);
		tv_iq = (TextView) findViewById(R.id.tv_result_iq);
		tv_resultrating = (TextView) findViewById(R.id.tv_rating);
		tv_resultrating2 = (TextView) findViewById(R.id.tv_rating2);
		tv_deviation = (TextView) findViewById(R.id.tv_deviation);
		btn_devi[0] = (Button) findViewById(R.id.btn_result_1);
		btn_devi[1] = (Button) findViewById(R.id.btn_result_2);
		btn_devi[2] = (Button) findViewById(R.id.btn_result_3);
		iv_graph = (ImageView) findViewById(R.id.iv_graph);
		
		for (int i = 0; i < 11; i++) {
			tv_human_iq[i] = (TextView) findViewById(human_iq_id[i]);
		}

		devibackground();
		// setLevel reads getscore, which onCreate fills before calling initWidget.
		setLevel();
	}
	
	void setHuman(){ 
		for (int i = 0; i < 11; i++) {
			// Example: 220 with devi 15 gives (120/16)*15 = 112.5, shown as 212; with devi 24 it
			// gives 280.
			float b = (float)(human_iqs[i] - 100) / 16;
			float c = b * devi;
			int result = (int) (100 + c);
			tv_human_iq[i].setText("" + result);
		}
	}

	// 점수 구간별 등급 표시
	void setLevel(){
		// The bands are taken from the raw score: 144 and up is rating 1, and 79-84 is rating 6;
		// anything below 79 leaves rating unchanged.
		if (getscore >= 144) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate1));
			tv_resultrating2.setTextColor(Color.parseColor("#1BB706"));
			rating = 1;
		}
		else if (getscore >= 130 && getscore < 144) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate2));
			tv_resultrating2.setTextColor(Color.parseColor("#1BB706"));
			rating = 2;
		}
		else if (getscore >= 115 && getscore < 130) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate3));
			tv_resultrating2.setTextColor(Color.parseColor("#1BB706"));
			rating = 3;
		}
		else if (getscore >= 100 && getscore < 115) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate4));
			tv_resultrating2.setTextColor(Color.parseColor("#1BB706"));
			rating = 4;
		}
		else if (getscore >= 85 && getscore < 100) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate5));
			tv_resultrating2.setTextColor(Color.parseColor("#FF3C00"));
			rating = 5;
		}
		else if (getscore >= 79 && getscore < 85) {
			tv_resultrating.setText(getString(R.string.str_result_rating) + " : ");
			tv_resultrating2.setText(getString(R.string.str_mystate6));
			tv_resultrating2.setTextColor(Color.parseColor("#FF3C00"));
			rating = 6;
		}
	}
	
	void setData() {
		// The input score is treated as deviation 15: 130 with devi 24 becomes 100 + 2*24 = 148,
		// while with devi 15 it stays 130.
		float b = (float)(getscore - 100) / 15;
		float c = b * devi;

		score = (int) (100 + c);
		tv_iq.setText("" + score);
		tv_deviation.setText(getString(R.string.str_result_deviation) + devi);

		setProgresss();
	}

	void setProgresss() {
		
		// Maps 60..140 onto 0..100, e.g. 130 gives 87; a score of 148 gives 110, which lies
		// outside that range.
		int per = (score-60)*100/80;
		pb_progress.setProgress(per);
	}

	public void onClickDeviation(View v) {
		switch (v.getId()) {
		case R.id.btn_result_1:
			devi = 15;
			break;
		case R.id.btn_result_2:
			devi = 16;
			break;
		case R.id.btn_result_3:
			devi = 24;
			break;
		}

		// Saved so the next onCreate starts with this choice.
		editor.putInt("deviation",devi);
		editor.commit();
		
		devibackground();
		setData();
		setHuman();
	}

	void devibackground() {

		// If devi is none of the three values, no button is restyled.
		if (devi == 15) {
			btn_devi[0].setBackgroundResource(R.drawable.btn_main_bg_press);
			btn_devi[0].setTextColor(Color.parseColor("#2497D8"));
			btn_devi[1].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[1].setTextColor(Color.parseColor("#000000"));
			btn_devi[2].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[2].setTextColor(Color.parseColor("#000000"));
		} else if (devi == 16) {
			btn_devi[0].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[0].setTextColor(Color.parseColor("#000000"));
			btn_devi[1].setBackgroundResource(R.drawable.btn_main_bg_press);
			btn_devi[1].setTextColor(Color.parseColor("#2497D8"));
			btn_devi[2].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[2].setTextColor(Color.parseColor("#000000"));
		} else if (devi == 24) {
			btn_devi[0].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[0].setTextColor(Color.parseColor("#000000"));
			btn_devi[1].setBackgroundResource(R.drawable.btn_mainbtn_selector);
			btn_devi[1].setTextColor(Color.parseColor("#000000"));
			btn_devi[2].setBackgroundResource(R.drawable.btn_main_bg_press);
			btn_devi[2].setTextColor(Color.parseColor("#2497D8"));
		}
	}
	
	private void initAdView() {
		ad = new AdViewUtil(getApplicationContext());
		ad.initAdView(findViewById(R.id.ll_banner), this, this);
	}

	private void DestroyAdView() {
		ad.DestroyAdView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyAdView();
	}
	
	public void onClickResult(View v){
		int id = v.getId();
		
		switch(id){
		case R.id.btn_review:
			// Opens the store page of this app's own package.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
			startActivity(intent);
			break;
		case R.id.btn_share:
			Share.share(this);
			break;
		case R.id.btn_save:
			// 저장
			if(et_name.getText().toString().length()>0){
				Calendar c = Calendar.getInstance();  
				// Year on one line and month-day on the next.
				String time = (String) DateFormat.format("yyyy\nMM-dd",c); 
				  
				WordItem item = new WordItem();
				item.setName(et_name.getText().toString());
				item.setIq(""+score);
				item.setDevi(""+devi);
				item.setRating(""+rating);
				item.setDate(time);		
				// Inserted at index 0 so the newest record comes first.
				IQTEST_Main.wordlist.add(0, item);
				IQTEST_Main.saveWordDB();

				et_name.setText("");
				showToast(getString(R.string.str_result_saved));
			}else{
				showToast(getString(R.string.str_result_inputname));
				et_name.requestFocus();
				
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);     
				mgr.showSoftInput(et_name, 0);
				
			}
			IQTEST_Main.saveWordDB();
			break;
		}
	}

	private void initToast(){
		// A single Toast is reused, so each new message replaces the shown text instead of queuing
		// another toast.
		mToast = Toast.makeText(this, "", Toast.LENGTH_LONG);
	}
	
	private void showToast(String toast_string){
		mToast.setText(toast_string);
		mToast.show();
	}
}
