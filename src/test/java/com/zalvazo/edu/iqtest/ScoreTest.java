/*
 * Seeds two results, opens the score list from the main menu and checks that tapping a row asks
 * before deleting. The negative button keeps both rows. The positive one removes the first row
 * from both the list and the table, and the top fields then show the remaining row.
 */
package com.zalvazo.edu.iqtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ScoreTest extends AppTestBase {

	/** The score list with its rows laid out. */
	static ListView rows(Activity scores) {
		ListView list = (ListView)scores.findViewById(R.id.lv_scorelist);
		// populateItems lays out the adapter's rows, so getChildAt and getChildCount see them
		// without a real layout pass.
		shadowOf(list).populateItems();
		return list;
	}

	static void tapFirstRowAnd(Activity scores, int button) {
		rows(scores).getChildAt(0).performClick();
		((AlertDialog)ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappedRowIsDeletedOnlyWhenConfirmed() throws Exception {
		seed("Park", "140", "24", "1");
		seed("Choi", "90", "15", "5");
		IQTEST_Main main = main();
		click(main, R.id.btn_main_menu3);
		Activity scores = next(main);
		assertEquals("Scores", scores.getTitle().toString());
		assertEquals("Genius", text(scores, R.id.tv_rate));
		// The top fields reflect the first row: rating 1 reads Genius and deviation 24, with two
		// spaces after Deviation.
		assertEquals("Deviation  24", text(scores, R.id.tv_devi));

		tapFirstRowAnd(scores, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, rows(scores).getChildCount());
		assertEquals(2, stored().size());

		tapFirstRowAnd(scores, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, rows(scores).getChildCount());
		assertEquals("Choi", stored().get(0).getName());
		assertEquals(1, stored().size());
		// After the delete the top fields follow the new first row, whose rating 5 reads Average.
		assertEquals("Average", text(scores, R.id.tv_rate));
	}
}
