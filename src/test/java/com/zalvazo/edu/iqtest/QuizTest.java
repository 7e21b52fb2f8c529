/*
 * Drives both quiz screens through the helpers of AppTestBase. openTest walks from the main menu
 * through the intro's start button, answer taps the slot whose art ends in each key letter, and
 * score reads the intent the quiz sends to IQTEST_Result. The tests cover full and one-wrong
 * scoring, page and strip navigation, the answer shuffle and the countdown. Timer tests let the
 * quiz's own timer thread run with real sleeps, then idle the main looper so that what it posted
 * runs on the test thread.
 */
package com.zalvazo.edu.iqtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class QuizTest extends AppTestBase {

	/** The right answers, as the letters of the answer art. */
	static final String KEY_20 = "fgheafdecdahagaegff";
	/**
	 * Like KEY_20, this holds one letter per question: 39 here and 19 there, matching the totals
	 * in "1/39" and "1/19".
	 */
	static final String KEY_40 = "dfbgahbehacfbdhefcedgabhbahgeadeggcfhfb";

	/** Opens the intro from menu, then the test from its start button. */
	static Activity openTest(int menu, String... shown) throws Exception {
		IQTEST_Main main = main();
		click(main, menu);
		Activity intro = next(main);
		for (String figure : shown)
			assertTrue(text(intro, R.id.tv_description).contains(figure));
		ArrayList<View> start = new ArrayList<View>();
		// The start button is found by its visible text, not by an id, and the first match is
		// clicked; the intro must then be finishing.
		intro.getWindow().getDecorView().findViewsWithText(start, "Start", View.FIND_VIEWS_WITH_TEXT);
		start.get(0).performClick();
		assertTrue(intro.isFinishing());
		return next(intro);
	}

	/**
	 * The default of -1 makes a missing score extra fail the comparison with the expected score.
	 */
	static int score(Activity quiz) {
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(IQTEST_Result.class.getName(), result.getComponent().getClassName());
		assertTrue(quiz.isFinishing());
		return result.getIntExtra("score", -1);
	}

	@Test
	public void twentyQuestionTestAllRight() throws Exception {
		Activity quiz = openTest(R.id.btn_main_menu1, "20", "19");
		assertEquals(IQTEST_Quiz2_small.class, quiz.getClass());
		assertEquals("1/19", text(quiz, R.id.tv_currentindex));
		answer(quiz, KEY_20);
		assertEquals(143, score(quiz));
	}

	@Test
	public void fortyQuestionTestAllRightAndOneWrong() throws Exception {
		Activity quiz = openTest(R.id.btn_main_menu2, "40", "39");
		assertEquals(IQTEST_Quiz2.class, quiz.getClass());
		answer(quiz, KEY_40);
		assertEquals(145, score(quiz));

		quiz = openTest(R.id.btn_main_menu2);
		// Only the last answer differs from the key (a instead of b), and the score falls from 145
		// to 143.
		answer(quiz, KEY_40.substring(0, 38) + "a");
		assertEquals(143, score(quiz));
	}

	@Test
	public void fortyQuestionNavigation() throws Exception {
		IQTEST_Quiz2 quiz = start(IQTEST_Quiz2.class, null);

		// Going left on the first question does nothing, so the index stays at 1/39.
		click(quiz, R.id.iv_left);
		assertEquals("1/39", text(quiz, R.id.tv_currentindex));
		click(quiz, R.id.iv_right);
		assertEquals("2/39", text(quiz, R.id.tv_currentindex));
		assertEquals("memsa_question_02", art(quiz, R.id.iv_mainQuestion));
		assertTrue(art(quiz, R.id.iv_answer1).startsWith("answer_02_"));

		// Answering moves on by one question, from 2 to 3. Going back to 2 then shows the chosen
		// slot's frame pressed and every other frame with the selector.
		answer(quiz, "f");
		assertEquals("3/39", text(quiz, R.id.tv_currentindex));
		click(quiz, R.id.tv_bottom_2);
		assertEquals("2/39", text(quiz, R.id.tv_currentindex));
		assertEquals(R.drawable.btn_bottom_numbox_press, background(quiz, R.id.tv_bottom_2));
		assertEquals(R.drawable.btn_bottom_numbox, background(quiz, R.id.tv_bottom_3));
		for (int i = 0; i < 8; i++)
			assertEquals(art(quiz, ANSWER_IMAGES[i]).endsWith("_f") ? R.drawable.answer_box_bg_press
					: R.drawable.btn_answerbox_selector, background(quiz, ANSWER_FRAMES[i]));

		// Each small right arrow moves the bottom strip of 13 numbers. Two presses take its start
		// from 1 to 14 to 27, and the third leaves it at 27, since 27 to 39 already reaches the
		// last question.
		for (int i = 0; i < 3; i++)
			click(quiz, R.id.iv_right_small);
		assertEquals("27", text(quiz, R.id.tv_bottom_1));
		assertEquals("39", text(quiz, R.id.tv_bottom_13));
		click(quiz, R.id.tv_bottom_13);
		assertEquals("39/39", text(quiz, R.id.tv_currentindex));
		click(quiz, R.id.iv_right);
		assertEquals("39/39", text(quiz, R.id.tv_currentindex));
		// Small left moves the strip back to 14. Left then goes to question 38, and the strip
		// jumps back to 27, so it follows the current question.
		click(quiz, R.id.iv_left_small);
		assertEquals("14", text(quiz, R.id.tv_bottom_1));
		click(quiz, R.id.iv_left);
		assertEquals("38/39", text(quiz, R.id.tv_currentindex));
		assertEquals("27", text(quiz, R.id.tv_bottom_1));
		shuffleMovesOptionA(quiz, () -> { quiz.RandomPosition(); quiz.ShowQuestion(); });
		quiz.b_Threading = false;
	}

	@Test
	public void twentyQuestionNavigationUsesEvenArtAndHidesPastNineteen() throws Exception {
		IQTEST_Quiz2_small quiz = start(IQTEST_Quiz2_small.class, null);
		click(quiz, R.id.iv_right);
		click(quiz, R.id.iv_right);
		assertEquals("3/19", text(quiz, R.id.tv_currentindex));
		// Question 3 shows art 06 and question 19 shows art 38, so the 20-question screen maps
		// question n to art 2n.
		assertEquals("memsa_question_06", art(quiz, R.id.iv_mainQuestion));
		assertTrue(art(quiz, R.id.iv_answer8).startsWith("answer_06_"));

		click(quiz, R.id.iv_right_small);
		click(quiz, R.id.iv_right_small);
		// The strip steps by 13 here too, so after two presses slot 6 holds 19 and slot 7 is
		// hidden.
		assertEquals("14", text(quiz, R.id.tv_bottom_1));
		assertEquals("19", text(quiz, R.id.tv_bottom_6));
		assertEquals(View.VISIBLE, quiz.findViewById(R.id.tv_bottom_6).getVisibility());
		assertEquals(View.INVISIBLE, quiz.findViewById(R.id.tv_bottom_7).getVisibility());
		click(quiz, R.id.tv_bottom_6);
		assertEquals("19/19", text(quiz, R.id.tv_currentindex));
		assertEquals("memsa_question_38", art(quiz, R.id.iv_mainQuestion));
		click(quiz, R.id.iv_right);
		assertEquals("19/19", text(quiz, R.id.tv_currentindex));
		shuffleMovesOptionA(quiz, () -> { quiz.RandomPosition(); quiz.ShowQuestion(); });
		quiz.b_Threading = false;
	}

	/** The shuffle a test start runs puts option a in the last slot only now and then. */
	static void shuffleMovesOptionA(Activity quiz, Runnable shuffle) {
		// Counts how many of 40 shuffles leave option a in slot 8. The test fails only if all 40
		// do; with all eight slots equally likely, that has odds of (1/8)^40.
		int last = 0;
		for (int i = 0; i < 40; i++) {
			shuffle.run();
			if (art(quiz, R.id.iv_answer8).endsWith("_a"))
				last++;
		}
		assertTrue(last < 40);
	}

	@Test
	public void timerShowsTimeLeftAndFinishesWithAnswersSoFar() throws Exception {
		IQTEST_Quiz2 quiz = start(IQTEST_Quiz2.class, null);
		assertEquals("40:00", text(quiz, R.id.tv_timeview));
		answer(quiz, KEY_40.substring(0, 7));

		// Setting timetick directly jumps the countdown. At 610 ticks the label reads 01:01, or 61
		// seconds, which is one second per ten ticks.
		quiz.timetick = 611;
		tickUntil(quiz, 610);
		assertEquals("01:01", text(quiz, R.id.tv_timeview));
		assertFalse(quiz.isFinishing());

		quiz.timetick = 1;
		tickUntil(quiz, 0);
		assertEquals("00:00", text(quiz, R.id.tv_timeview));
		// Reaching zero ends the quiz with only the seven answers given so far, and they score 84.
		assertEquals(84, score(quiz));
	}

	@Test
	public void timerOpensOneResultAndStopsWhenTheTestIsLeft() throws Exception {
		IQTEST_Quiz2_small small = start(IQTEST_Quiz2_small.class, null);
		small.timetick = 1;
		letTimerRun();
		// The timer reaching zero must start exactly one result; after score takes that intent, no
		// second one may follow.
		score(small);
		assertNull(shadowOf(small).getNextStartedActivity());

		// A quiz left by back before its timer runs out, then destroyed, must not start a result
		// later; this is checked for both quizzes.
		ActivityController<IQTEST_Quiz2_small> left = Robolectric.buildActivity(IQTEST_Quiz2_small.class).setup();
		left.get().timetick = 1;
		left.get().onBackPressed();
		left.pause().stop().destroy();
		ActivityController<IQTEST_Quiz2> left40 = Robolectric.buildActivity(IQTEST_Quiz2.class).setup();
		left40.get().timetick = 1;
		left40.get().onBackPressed();
		left40.pause().stop().destroy();
		letTimerRun();
		assertNull(shadowOf(left.get()).getNextStartedActivity());
		assertNull(shadowOf(left40.get()).getNextStartedActivity());
	}

	/** Gives the timer thread time for a few ticks, then runs what it posted. */
	static void letTimerRun() throws InterruptedException {
		Thread.sleep(350);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the timer thread post its ticks until timetick reaches tick. */
	static void tickUntil(IQTEST_Quiz2 quiz, int tick) throws InterruptedException {
		// At most 100 rounds of 20 ms, about two seconds, before the assertion shows where
		// timetick stopped.
		for (int i = 0; i < 100 && quiz.timetick > tick; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(tick, quiz.timetick);
	}
}
