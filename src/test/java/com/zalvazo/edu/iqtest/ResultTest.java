/*
 * Starts IQTEST_Result with a score extra and checks what it shows and keeps. That covers the IQ
 * rescaled by the chosen deviation with its reference figures, the six rating bands with their
 * names and colours, and saving a named result to the database and the main list. It also checks
 * that an empty name is refused and that share and review send the expected intents. The chosen
 * deviation outlives the screen, so a later result opens with the last pressed button.
 */
package com.zalvazo.edu.iqtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvazo.edu.iqtest.db.WordItem;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class ResultTest extends AppTestBase {

	static IQTEST_Result result(int score) {
		return start(IQTEST_Result.class, new Intent().putExtra("score", score));
	}

	@Test
	public void deviationRescalesIqAndReferencesAndIsKept() {
		// The expected IQs fit 100 + (score − 100) × deviation / 15. At deviation 24 that is 100 +
		// 30 × 24 / 15 = 148, and at 16 it is 132.
		IQTEST_Result result = result(130);
		assertEquals("130", text(result, R.id.tv_result_iq));
		assertEquals("Deviation 15", text(result, R.id.tv_deviation));
		assertEquals(87, ((ProgressBar)result.findViewById(R.id.pb_progress)).getProgress());
		assertEquals("212", text(result, R.id.tv_human_iq1));

		click(result, R.id.btn_result_3);
		assertEquals("148", text(result, R.id.tv_result_iq));
		assertEquals("280", text(result, R.id.tv_human_iq1));
		assertEquals("167", text(result, R.id.tv_human_iq11));
		// The chosen deviation button is drawn pressed and the others keep the selector
		// background.
		assertEquals(R.drawable.btn_main_bg_press, background(result, R.id.btn_result_3));
		assertEquals(R.drawable.btn_mainbtn_selector, background(result, R.id.btn_result_1));

		click(result, R.id.btn_result_2);
		assertEquals("132", text(result, R.id.tv_result_iq));
		assertEquals("220", text(result, R.id.tv_human_iq1));

		// A new result opens at deviation 16 with button 2 pressed, so the last choice is kept
		// across screens.
		IQTEST_Result again = result(100);
		assertEquals("Deviation 16", text(again, R.id.tv_deviation));
		assertEquals(R.drawable.btn_main_bg_press, background(again, R.id.btn_result_2));
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanDefaultsToDeviation24() {
		// Under the ko locale the default deviation is 24, so 130 shows as 148 without any button
		// press.
		assertEquals("148", text(result(130), R.id.tv_result_iq));
	}

	@Test
	public void ratingBands() {
		// Each pair is a score and its expected rating. Rating 1 starts at 144, then come 130 to
		// 143, 115 to 129, 100 to 114, 85 to 99 and below 85. Every boundary is tested from both
		// sides.
		int[][] bands = { {145, 1}, {144, 1}, {143, 2}, {130, 2}, {129, 3}, {115, 3}, {114, 4}, {100, 4},
				{99, 5}, {85, 5}, {84, 6}, {79, 6} };
		int[] names = { R.string.str_mystate1, R.string.str_mystate2, R.string.str_mystate3,
				R.string.str_mystate4, R.string.str_mystate5, R.string.str_mystate6 };
		for (int[] band : bands) {
			IQTEST_Result result = result(band[0]);
			TextView rating = (TextView)result.findViewById(R.id.tv_rating2);
			assertEquals(band[1], result.rating);
			assertEquals(result.getString(names[band[1] - 1]), rating.getText().toString());
			// Ratings 1 to 4 show green, and 5 and 6 show the red-orange also used for the main
			// menu detail.
			assertEquals(band[1] <= 4 ? 0xFF1BB706 : 0xFFFF3C00, rating.getCurrentTextColor());
			assertEquals("Rating : ", text(result, R.id.tv_rating));
		}
		// A score of 0 leaves rating at 0, outside every band.
		assertEquals(0, result(0).rating);
	}

	@Test
	public void namedResultIsSavedAndListed() throws Exception {
		// Starting the main screen first fills IQTEST_Main.wordlist, which resetStatics left null.
		main();
		IQTEST_Result result = result(130);
		((EditText)result.findViewById(R.id.et_name)).setText("Kim");
		click(result, R.id.btn_save);
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(result, R.id.et_name));

		WordItem row = stored().get(0);
		// The stored row holds the entered name, the IQ shown, deviation 15 and rating 2, all as
		// text.
		assertEquals("Kim 130 15 2", row.getName() + " " + row.getIq() + " " + row.getDevi() + " " + row.getRating());
		assertTrue(row.getDate().matches("\\d{4}\n\\d{2}-\\d{2}"));

		// Clearing wordlist makes the next main screen read it from the database again.
		IQTEST_Main.wordlist = null;
		IQTEST_Main main = main();
		assertEquals("Kim", IQTEST_Main.wordlist.get(0).getName());
		click(main, R.id.btn_main_menu3);
		Activity scores = next(main);
		assertEquals(1, ScoreTest.rows(scores).getChildCount());
		assertEquals("Kim", text(scores, R.id.tv_name));
	}

	@Test
	public void emptyNameSavesNothing() {
		main();
		IQTEST_Result result = result(130);
		click(result, R.id.btn_save);
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		// Focus goes back to the name field, and neither the table nor the main list gains a row.
		assertTrue(result.findViewById(R.id.et_name).hasFocus());
		assertEquals(0, stored().size());
		assertEquals(0, IQTEST_Main.wordlist.size());
	}

	@Test
	public void shareAndReviewSendTheAppLink() {
		// Both screens' share buttons must send this same text, with the app name as subject.
		String link = "[IQ Test]Best IQ Test\nhttp://market.android.com/details?id=com.zalvazo.edu.iqtest";
		IQTEST_Main main = main();
		click(main, R.id.btn_share);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(link, share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("IQ Test", share.getStringExtra(Intent.EXTRA_SUBJECT));

		IQTEST_Result result = result(130);
		click(result, R.id.btn_share);
		assertEquals(link, shadowOf(result).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
		click(result, R.id.btn_review);
		Intent review = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=com.zalvazo.edu.iqtest", review.getDataString());
	}
}
