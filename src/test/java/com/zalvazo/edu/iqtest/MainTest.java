/*
 * Tests the main screen under Robolectric. A result stored before start must be loaded into the
 * static IQTEST_Main.wordlist and shown in the first menu button, with the part after the colon
 * coloured. The back key must open the finish popup: cancel keeps the screen and OK finishes it.
 */
package com.zalvazo.edu.iqtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTestBase {

	@Test
	public void startReadsStoredScoresAndColoursMenuDetails() {
		seed("Lee", "120", "15", "3");
		IQTEST_Main main = main();

		assertEquals(1, IQTEST_Main.wordlist.size());
		assertEquals("Lee", IQTEST_Main.wordlist.get(0).getName());
		assertEquals("120", IQTEST_Main.wordlist.get(0).getIq());

		Spanned label = (Spanned)((Button)main.findViewById(R.id.btn_main_menu1)).getText();
		ForegroundColorSpan[] spans = label.getSpans(0, label.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// The single span must run from just after the first colon to the end of the label, so the
		// text before the colon keeps its default colour.
		assertEquals(label.toString().indexOf(':') + 1, label.getSpanStart(spans[0]));
		assertEquals(label.length(), label.getSpanEnd(spans[0]));
		assertEquals(0xFFFF3C00, spans[0].getForegroundColor());
	}

	@Test
	public void backAsksBeforeQuitting() {
		IQTEST_Main main = main();

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.btn_popup_cancel).performClick();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok).performClick();
		assertTrue(main.isFinishing());
	}
}
