/*
 * Runs a timed 39-question picture test with eight answer images per question, then turns the
 * number of correct picks into a score for the result screen. onCreate builds the views, shuffles
 * the answer slots once, shows question 1 and starts a background thread that posts a tick every
 * 100 ms to the UI handler. Answer taps store the picked option number in usersel and advance; the
 * test ends when every entry is non-zero or the clock reaches zero. CurrentIndex is 1-based while
 * usersel is 0-based, and CurrentPage selects which 13 numbers the bottom strip shows.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class IQTEST_Quiz2 extends Activity{


	ImageView btn_ans[] = new ImageView[8];
	FrameLayout fl_ans[] = new FrameLayout[8];
	ImageView iv_Question;
	TextView tv_currentIndex;
	TextView tv_time;
	TextView btn_bottom[] = new TextView[13];
	AnimationDrawable mAni;
	Animation mAni1, mAni2; 
	//sharedPref
	SharedPreferences settings_prefs ;
	SharedPreferences.Editor editor;
	int setting_sound;
	SoundPool pool;
	int ding;
	int ding2;
	int bottom_id[] = { R.id.tv_bottom_1, R.id.tv_bottom_2, R.id.tv_bottom_3, R.id.tv_bottom_4,
			R.id.tv_bottom_5, R.id.tv_bottom_6, R.id.tv_bottom_7, R.id.tv_bottom_8,
			R.id.tv_bottom_9, R.id.tv_bottom_10, R.id.tv_bottom_11, R.id.tv_bottom_12, R.id.tv_bottom_13};

	/**
	 * Expected option number for each question, indexed by question number minus one; a pick
	 * matches when usersel holds the same 1 to 8 value.
	 */
	int correct[] = {4,6,2,		7,1,8,		2,5,8,		1,3,6,		2,4,8,		5,
			6,3,5,		4,7,1, 	2,8,2,		1,8,7, 		5,1,4,		5,7,7,
			3,6,8,		6,2};

	/**
	 * Zero marks an unanswered question; answered entries hold an option number from 1 to 8 taken
	 * from questionList.
	 */
	int usersel[] = new int[39];
	/**
	 * Score table indexed by the count of correct answers, 0 to 39, so it has 40 entries; for
	 * example 18 correct gives 100.
	 */
	int iqlist[] = {79,79,79,79,79,79,81,84,87,90,92,93,94,95,96,97,98,99,100,
			101,102,103,104,105,106,107,108,110,
			112,115,118,122,126,130,133,135,138,
			140,143,145};

	ArrayList<Question> questionList = new ArrayList<Question>();
	int CurrentIndex = 1;
	int CurrentPage = 0;
	AdViewUtil ad;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_quiz2);


		// SharedPreferences 설정
		this.settings_prefs = this.getSharedPreferences("WORD800_SETTING",MODE_PRIVATE);
		editor = settings_prefs.edit();

		//sound
		setting_sound = settings_prefs.getInt("SOUND", 1);

		// Order matters: the views must exist and the options must be shuffled before ShowQuestion
		// reads them.
		initWidget();
		initAdView();
		RandomPosition();
		ShowQuestion();
		setSound();

		initThread();
	}

	void initWidget(){

		iv_Question = (ImageView)findViewById(R.id.iv_mainQuestion);
		tv_currentIndex = (TextView)findViewById(R.id.tv_currentindex);
		tv_time = (TextView)findViewById(R.id.tv_timeview);
		// Matches the 40-minute start of timetick until the first whole-second tick redraws it.
		tv_time.setText("40:00");
		btn_ans[0] = (ImageView)findViewById(R.id.iv_answer1);
		btn_ans[1] = (ImageView)findViewById(R.id.iv_answer2);
		btn_ans[2] = (ImageView)findViewById(R.id.iv_answer3);
		btn_ans[3] = (ImageView)findViewById(R.id.iv_answer4);
		btn_ans[4] = (ImageView)findViewById(R.id.iv_answer5);
		btn_ans[5] = (ImageView)findViewById(R.id.iv_answer6);
		btn_ans[6] = (ImageView)findViewById(R.id.iv_answer7);
		btn_ans[7] = (ImageView)findViewById(R.id.iv_answer8);

		fl_ans[0] = (FrameLayout)findViewById(R.id.fl_btn_answer1);
		fl_ans[1] = (FrameLayout)findViewById(R.id.fl_btn_answer2);
		fl_ans[2] = (FrameLayout)findViewById(R.id.fl_btn_answer3);
		fl_ans[3] = (FrameLayout)findViewById(R.id.fl_btn_answer4);
		fl_ans[4] = (FrameLayout)findViewById(R.id.fl_btn_answer5);
		fl_ans[5] = (FrameLayout)findViewById(R.id.fl_btn_answer6);
		fl_ans[6] = (FrameLayout)findViewById(R.id.fl_btn_answer7);
		fl_ans[7] = (FrameLayout)findViewById(R.id.fl_btn_answer8);

		for(int i=0; i<btn_bottom.length; i++){
			btn_bottom[i] = (TextView)findViewById(bottom_id[i]);
		}
	}
	void setSound(){

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// At most one sound plays at a time.
		pool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		ding = pool.load(getApplicationContext(),R.raw.o, 1);
		ding2 = pool.load(getApplicationContext(),R.raw.x, 1);

	}
	/**
	 * 1 plays the o sound after an answer and 2 plays the x sound on navigation; both stay silent
	 * unless the SOUND setting is 1.
	 */
	void playSound(int sel){
		if(setting_sound == 1){
			switch(sel){
			case 1:pool.play(ding, 1, 1, 0, 0, 1); break;
			case 2:pool.play(ding2, 1, 1, 0, 0, 1); break;

			}
		}
	}

	/**
	 * The number on the tapped bottom box is the question to jump to, so it follows whichever page
	 * showBottom last drew.
	 */
	public void onClickBottom(View v){
		TextView tv = (TextView)v;

		CurrentIndex = Integer.parseInt(tv.getText().toString());
		ShowQuestion();

	}
	public void onClickAnswer(View v){
		int id = v.getId();

		switch(id){

		case R.id.fl_btn_answer1:
			setUserSel(0);
			break;
		case R.id.fl_btn_answer2:
			setUserSel(1);
			break;
		case R.id.fl_btn_answer3:
			setUserSel(2);
			break;
		case R.id.fl_btn_answer4:
			setUserSel(3);
			break;
		case R.id.fl_btn_answer5:
			setUserSel(4);
			break;
		case R.id.fl_btn_answer6:
			setUserSel(5);
			break;
		case R.id.fl_btn_answer7:
			setUserSel(6);
			break;
		case R.id.fl_btn_answer8:
			setUserSel(7);
			break;


		}

		// Finishing stops the timer loop and drops the thread so no later tick opens the result
		// again; otherwise the chime plays and the next question shows.
		if(checkAllResolve()){
			TestFinish();
			b_Threading = false;
			thread = null;
		}
		else{
			playSound(1);
			ShowQuestion();
		}

		// Integer division maps questions 1-13 to page 0, 14-26 to page 1 and 27-39 to page 2.
		CurrentPage = (CurrentIndex-1)/13;
		showBottom();
	}

	void TestFinish(){
		Intent intent = new Intent(getApplicationContext(), IQTEST_Result.class);
		intent.putExtra("score", checkResult());
		startActivity(intent);
		finish();
	}

	/**
	 * Large arrows step one question and move the bottom strip to its page; small arrows only page
	 * the strip between 0 and 2 without changing the question.
	 */
	public void onClickMove(View v){
		playSound(2);
		int id = v.getId();
		switch(id){

		case R.id.iv_left:
			CurrentIndex--;
			CurrentPage = (CurrentIndex-1)/13;

			if(CurrentIndex<1)
				CurrentIndex = 1;

			ShowQuestion();
			showBottom();
			break;

		case R.id.iv_left_small:
			CurrentPage--;

			if(CurrentPage<0)
				CurrentPage=0;

			showBottom();

			break;

		case R.id.iv_right:
			CurrentIndex++;
			if(CurrentIndex>39)
				CurrentIndex=39;
			CurrentPage = (CurrentIndex-1)/13;
			ShowQuestion();
			showBottom();
			break;

		case R.id.iv_right_small:
			CurrentPage++;

			if(CurrentPage>2)
				CurrentPage=2;


			showBottom();


			break;

		}


	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Compares each stored pick with the key and returns the score entry at the match count;
	 * unanswered zeros never match.
	 */
	int checkResult(){
		int result = 0;
		for(int i=0; i<usersel.length; i++){
			if(correct[i] == usersel[i]){
				result++;
			}
		}

		return iqlist[result];
	}
	boolean checkAllResolve(){
		boolean find = true;

		for(int i=0; i<usersel.length; i++){
			if(usersel[i] == 0){
				find = false;
				break;
			}
		}
		return find;
	}

	/**
	 * Stores the option number behind the tapped slot, not the slot index, so the shuffled layout
	 * does not affect scoring; the index stops at 39 after the last question.
	 */
	void setUserSel(int index){
		usersel[CurrentIndex-1] = questionList.get(index).getNum();
		CurrentIndex++;
		if(CurrentIndex>39)
			CurrentIndex=39;
	}
	boolean checkSuccess(View v){

		return false;
	}

	String wronganswer(int sel, int type){

		return "";
	}

	/**
	 * Inserts options b to h (numbers 2 to 8) at random positions among those already placed,
	 * giving a random order of all eight; each insert picks a position from 0 up to the current
	 * size, so it can also land at the end. Every question uses this same order.
	 */
	void RandomPosition(){
		questionList.clear();

		Question item = new Question();
		item.setItem("a", 1);
		questionList.add(item);

		String temp[] = { "b", "c", "d", "e",  "f",  "g",  "h" };

		for(int i=0; i<temp.length; i++){
			int ran = (int)(Math.random()*(questionList.size()+1));
			Question item1 = new Question();
			item1.setItem(temp[i], i+2);
			questionList.add(ran, item1);
		}

	}

	void ShowQuestion(){
		String path = "";

		// Drawables are looked up by name, for example question 7 with option c in a slot gives
		// memsa_question_07 and answer_07_c.
		path = String.format("memsa_question_%02d", CurrentIndex);

		iv_Question.setImageResource(getResources().getIdentifier(path, "drawable", getPackageName()));

		for(int i=0; i<questionList.size(); i++){
			path = String.format("answer_%02d_", CurrentIndex);
			path +=  questionList.get(i).getCha();

			btn_ans[i].setImageResource(getResources().getIdentifier(path,"drawable",getPackageName()));

			// The slot whose option number equals the stored pick gets the pressed background, and
			// every other slot reverts to the selector.
			if(usersel[CurrentIndex-1] == questionList.get(i).getNum()){
				fl_ans[i].setBackgroundResource(R.drawable.answer_box_bg_press);
			}
			else
				fl_ans[i].setBackgroundResource(R.drawable.btn_answerbox_selector);
		}

		tv_currentIndex.setText(CurrentIndex+"/"+usersel.length);
	}
	void showBottom(){
		// Box i on page p stands for question p*13+i+1, so page 2 reaches index 38, the last entry
		// of usersel.
		for(int i=0; i<btn_bottom.length; i++){
			if(usersel[CurrentPage*13+i]>0)
				btn_bottom[i].setBackgroundResource(R.drawable.btn_bottom_numbox_press);
			else
				btn_bottom[i].setBackgroundResource(R.drawable.btn_bottom_numbox);
			btn_bottom[i].setText(""+(CurrentPage*13+i+1));
		}
	}

	/**
	 * The flag check keeps a second ticking thread from starting while one is running.
	 */
	private void initThread(){	
		if(b_Threading == false){
			b_Threading = true;
			thread = new Thread(null, doBackgroundProcessing, "showing");
			thread.start();
		}
	}

	boolean b_Threading = false;
	Thread thread;
	private final Handler handler = new Handler();
	int timetick = 40*10*60; //24000

	/**
	 * Sleeps 100 ms between posts, so doUpdate runs about ten times a second on the main thread;
	 * the loop ends once b_Threading is cleared.
	 */
	private Runnable doBackgroundProcessing = new Runnable() { 
		public void run() {while(b_Threading) {try {Thread.sleep(100);}catch(InterruptedException e){e.printStackTrace();} handler.post(doUpdate);}};           
	};

	private Runnable doUpdate = new Runnable() {
		public void run() {
			// A tick posted after the timer stopped is dropped, so the result opens only once.
			if(!b_Threading) return;

			// timetick counts tenths of a second and the display changes only on whole seconds,
			// for example 23990 becomes 2399 seconds and shows 39:59.
			timetick--;

			if(timetick%10 == 0){
				setTimeView(timetick / 10);
			}

			if(timetick <= 0){
				TestFinish();
				b_Threading = false;
				thread = null;
			}
		}
	};

	/**
	 * Splits seconds into minutes and seconds, for example 125 gives 02:05.
	 */
	void setTimeView(int time){
		int sec = time%60;
		int min = time/60;
		String str = String.format("%02d:%02d", min, sec);

		tv_time.setText(str);
	}

	/**
	 * One answer option: the letter used in the drawable name and the number stored as the user's
	 * pick.
	 */
	class Question{
		String cha = "";
		int num = -1;
		public String getCha() {
			return cha;
		}
		public int getNum() {
			return num;
		}
		public void setItem(String cha, int num) {
			this.cha = cha;
			this.num = num;
		}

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
		DestroyAdView();
		// Leaving the test stops the timer, so it never opens a result later.
		b_Threading = false;
		pool.release();
	}

}
