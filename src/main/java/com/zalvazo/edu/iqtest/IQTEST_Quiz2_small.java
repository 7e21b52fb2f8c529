/*
 * Runs a timed 19-question picture test with eight answer images per question, then hands a score
 * to the result screen. onCreate wires the views and shuffles one answer order that every question
 * reuses. It then shows question 1 and starts a worker thread that posts a tick to the UI thread
 * every 100 ms. Picking an answer stores that answer's number in usersel and moves on, and the
 * bottom strip shows question numbers 13 per page over two pages. When every question has an
 * answer or the 20-minute count reaches zero, TestFinish turns the number of matches into an IQ
 * value and opens IQTEST_Result.
 */
package com.zalvazo.edu.iqtest;

import android.app.Activity;
import android.content.Context;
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

public class IQTEST_Quiz2_small extends Activity {

	// 정답
	ImageView[] btn_ans = new ImageView[8];
	FrameLayout[] fl_ans = new FrameLayout[8];
	// 바텀메뉴
	TextView[] btn_bottom = new TextView[13];
	int bottom_id[] ={R.id.tv_bottom_1,R.id.tv_bottom_2,R.id.tv_bottom_3,R.id.tv_bottom_4,R.id.tv_bottom_5,R.id.tv_bottom_6,R.id.tv_bottom_7
			,R.id.tv_bottom_8,R.id.tv_bottom_9,R.id.tv_bottom_10,R.id.tv_bottom_11,R.id.tv_bottom_12,R.id.tv_bottom_13};
	ImageView iv_Question;
	
	TextView tv_currentIndex;
	// time
	TextView tv_time;
	
	/**
	 * Expected answer number (1 to 8) for each question, compared with usersel by position in
	 * checkResult.
	 */
	int correct[] = {6,7,8,5,1,6,4,5,3,4,1,8,1,7,1,5,7,6,6};
	/**
	 * Chosen answer number per question; 0 means unanswered, which checkAllResolve and the bottom
	 * strip both rely on.
	 */
	int usersel[] = new int[19]; 
	/**
	 * IQ values read only at even indexes by checkResult, so 0 to 19 correct answers map to
	 * entries 0 to 38.
	 */
	int iqlist[] = {79,79,79,79,79,79,81,84,87,90,92,93,94,95,96,
			97,98,99,100,101,102,103,104,105,106,107,108,110,112,115,
			118,122,126,130,133,135,138,140,143,145};
	
	// 무작위로 섞인 보기 순서
	ArrayList<Question> questionList = new ArrayList<Question>();
	/**
	 * 1-based question number kept in 1..19; the drawable names and the usersel index are derived
	 * from it.
	 */
	int CurrentIndex = 1;
	/**
	 * Bottom-strip page: 0 lists questions 1-13 and 1 lists questions 14-19.
	 */
	int CurrentPage = 0;
	AnimationDrawable mAni;
	Animation mAni1,mAni2;
	
	// 사운드
	SoundPool pool;
	int ding,ding2;
	int setting_sound;
	SharedPreferences settings_prefs;
	SharedPreferences.Editor editor;
	
	// 광고
	AdViewUtil ad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_quiz2);
		
		settings_prefs = getSharedPreferences("WORD800_SETTING", Context.MODE_PRIVATE);

		editor = settings_prefs.edit();
		// Only the value 1 lets playSound play anything.
		setting_sound = settings_prefs.getInt("SOUND", 1);	// 처음엔 1(사운드 on)
		
		initWidget();
		initAdView();
		// RandomPosition has to run before ShowQuestion, which reads questionList to choose the
		// answer images and the highlighted box.
		RandomPosition();
		ShowQuestion();
		setSound();
		initThread();
	}
	
	void initWidget(){
		iv_Question = (ImageView)findViewById(R.id.iv_mainQuestion);
		tv_currentIndex = (TextView)findViewById(R.id.tv_currentindex);
		
		tv_time = (TextView)findViewById(R.id.tv_timeview);
		tv_time.setText("20:00");
		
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

		for(int i=0;i<btn_bottom.length;i++){
			btn_bottom[i] = (TextView)findViewById(bottom_id[i]);
		}
	}
	
	void setSound(){
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// A pool of one stream, so it plays one sound at a time.
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		ding = pool.load(getApplicationContext(), R.raw.o, 1);
		ding2 = pool.load(getApplicationContext(), R.raw.x, 1);
	}

	/**
	 * Value 1 plays the o sound after an answer and 2 plays the x sound on navigation; any other
	 * value plays nothing.
	 */
	void playSound(int sel){
		if(setting_sound==1){
			switch(sel){
			case 1:
				pool.play(ding, 1, 1, 0, 0, 1);
				break;
			case 2:
				pool.play(ding2, 1, 1, 0, 0, 1);
				break;
			}
		}
	}
	
	public void onClickBottom(View v){
		TextView tv = (TextView)v;
		// The button's own text is the question number that showBottom wrote, so it is parsed back
		// here.
		CurrentIndex = Integer.parseInt(tv.getText().toString());
		ShowQuestion();
	}
	
	public void onClickAnswer(View v){
		int id = v.getId();
		switch(id){
		case R.id.fl_btn_answer1: setUserSel(0);break;
		case R.id.fl_btn_answer2: setUserSel(1);break;
		case R.id.fl_btn_answer3: setUserSel(2);break;
		case R.id.fl_btn_answer4: setUserSel(3);break;
		case R.id.fl_btn_answer5: setUserSel(4);break;
		case R.id.fl_btn_answer6: setUserSel(5);break;
		case R.id.fl_btn_answer7: setUserSel(6);break;
		case R.id.fl_btn_answer8: setUserSel(7);break;
		}
		// setUserSel has already stored the choice, so answering the last open question ends the
		// test at once.
		if(checkAllResolve()){
			TestFinish();
			b_Threading = false;
			thread= null;
		}
		else{
			playSound(1);
			ShowQuestion();
		}
		// The page follows the index after it advanced, e.g. question 14 gives (14-1)/13 = page 1.
		CurrentPage = (CurrentIndex-1)/13;
		showBottom();
	}
	
	void TestFinish(){
		Intent intent = new Intent(getApplicationContext(),IQTEST_Result.class);
		intent.putExtra("score", checkResult());
		startActivity(intent);
		finish();
	}
	
	public void onClickMove(View v){
		int id = v.getId();
		playSound(2);
		switch(id){
		case R.id.iv_left:
			CurrentIndex--;
			// The page is computed before clamping; from question 1 this is (0-1)/13, which Java
			// integer division truncates to 0.
			CurrentPage = (CurrentIndex-1)/13;
			if(CurrentIndex<1) 	CurrentIndex = 1;
			ShowQuestion();
			showBottom();
			break;
			
		case R.id.iv_left_small:
			CurrentPage--;
			if(CurrentPage<0) CurrentPage =0;
			showBottom();
			break;
			
		case R.id.iv_right:
			CurrentIndex++;
			// From question 19 this is (20-1)/13 = 1 before the index is clamped back to 19, so
			// the page stays 1.
			CurrentPage = (CurrentIndex-1)/13;
			if(CurrentIndex>19) CurrentIndex = 19;
			ShowQuestion();
			showBottom();
			break;
			
		case R.id.iv_right_small:
			CurrentPage++;
			// There are only two pages, because 19 questions fit in two pages of 13.
			if(CurrentPage>1) CurrentPage =1;
			showBottom();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	int checkResult(){
		int result=0;
		for(int i=0;i<usersel.length;i++){
			if(correct[i]==usersel[i]) result++;
		}
		// Example: 10 matches read iqlist[20] = 102, and all 19 read iqlist[38] = 143.
		return iqlist[result*2];
	}
	
	boolean checkAllResolve(){
		boolean find = true;
		
		for(int i=0;i<usersel.length;i++){
			// One unanswered question is enough to report false.
			if(usersel[i]==0) {find = false;break;}
		}
		return find;
	}

	void setUserSel(int index){
		// index is the box position on screen, so the stored value is the shuffled item's num
		// rather than the box number. On question 19 the index stays put, so answering again
		// overwrites the choice.
		usersel[CurrentIndex-1] = questionList.get(index).getNum();
		CurrentIndex++;
		if(CurrentIndex>19) CurrentIndex =19;
	}
	
	/**
	 * One answer choice: cha is the letter suffix of its image name, and num is the answer number
	 * 1 to 8 that ends up in usersel.
	 */
	class Question{
		String cha = "";
		int num = -1;
		
		public String getCha(){
			return cha;
		}
		
		public int getNum(){
			return num;
		}
		
		public void setItem(String cha, int num){
			this.cha = cha;
			this.num = num;
		}
	}

	/**
	 * Starts with a (1) and inserts b to h (2 to 8) each at a random index in 0..size, so each run
	 * gives a new order of eight items. For example, if b draws 0 the list becomes b, a.
	 */
	void RandomPosition(){
		questionList.clear();
		String temp[] = {"b","c","d","e","f","g","h"};
		
		Question item = new Question();
		item.setItem("a", 1);
		questionList.add(item);
		
		for(int i=0;i<temp.length;i++){
			int ran = (int)(Math.random()*(questionList.size()+1));
			item = new Question();
			item.setItem(temp[i], i+2);
			questionList.add(ran,item);
		}
	}
	
	void ShowQuestion(){
		// Drawable names use twice the question number, e.g. question 3 loads memsa_question_06
		// and answer images answer_06_a to answer_06_h.
		String path = String.format("memsa_question_%02d", CurrentIndex*2);
		iv_Question.setImageResource(getResources().getIdentifier(path,"drawable",getPackageName()));

		for(int i=0;i<questionList.size();i++){
			path = String.format("answer_%02d_", CurrentIndex*2);
			path +=questionList.get(i).getCha();
			btn_ans[i].setImageResource(getResources().getIdentifier(path,"drawable",getPackageName()));
			
			// Only the box whose num equals the stored choice gets the pressed background; an
			// unanswered 0 matches no box.
			if(usersel[CurrentIndex-1]==questionList.get(i).getNum())	fl_ans[i].setBackgroundResource(R.drawable.answer_box_bg_press);
			else 	fl_ans[i].setBackgroundResource(R.drawable.btn_answerbox_selector);
		}

		tv_currentIndex.setText(CurrentIndex+"/"+usersel.length);
	}
	
	void showBottom(){

		for(int i=0;i<btn_bottom.length;i++){
			// On page 1 the slots 7 to 13 would be questions 20 to 26, so they are hidden.
			if(CurrentPage*13+i+1>19){

				btn_bottom[i].setVisibility(View.INVISIBLE);

			}
			else {

				btn_bottom[i].setVisibility(View.VISIBLE);
				btn_bottom[i].setText(""+(CurrentPage*13+i+1));
				
				// Answered questions get the pressed background, so the strip shows progress.
				if(usersel[CurrentPage*13+i]>0) btn_bottom[i].setBackgroundResource(R.drawable.btn_bottom_numbox_press);
				else btn_bottom[i].setBackgroundResource(R.drawable.btn_bottom_numbox);
			}
		}
	}
	
	// 제한시간 타이머 (0.1초 단위)
	boolean b_Threading = false;
	Thread thread;
	private final Handler handler = new Handler();
	/**
	 * Remaining time in tenths of a second: 12000 is 20 minutes, which matches the initial 20:00
	 * text.
	 */
	int timetick = 12000;
	
	private Runnable doBackgroundProcessing = new Runnable() {
        public void run(){
            // The loop stops once b_Threading turns false; the screen work is posted to the
            // handler instead of being done on this thread.
            while (b_Threading){
                try{
                	Thread.sleep(100);
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
                // 스레드가 발생시킬 화면 내용
                handler.post(doUpdate);
            }
        }
    };
    
    private Runnable doUpdate = new Runnable() {
        public void run() {
            // A tick posted after the timer stopped is dropped, so the result opens only once.
            if(!b_Threading) return;
            timetick--;
            // The display refreshes every tenth tick, e.g. 11990 gives 1199 s, shown as 19:59.
            if(timetick % 10 == 0) setTimeView(timetick/10);
            
            if(timetick<=0){ 
            	TestFinish();
            	b_Threading=false;
            	thread = null;
            }
        }
    };

	private void initThread(){
		// The guard keeps a second timer thread from starting while one runs.
		if(b_Threading==false) {
			b_Threading = true;
			thread = new Thread(null, doBackgroundProcessing, "showing");
			thread.start();
		}
	}
	
	void setTimeView(int time){
		int sec = time%60;
		int min = time/60;
		String str = String.format("%02d:%02d", min,sec);
		tv_time.setText(str);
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
		// Leaving the test stops the timer, so it never opens a result later.
		b_Threading = false;
		// Frees the o and x sounds loaded in setSound.
		pool.release();
	}
}
