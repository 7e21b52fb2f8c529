package com.zalvazo.edu.iqtest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvazo.edu.iqtest.db.WordDBAdapter;
import com.zalvazo.edu.iqtest.db.WordItem;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts screens and follows the intents they send, as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final int[] ANSWER_FRAMES = { R.id.fl_btn_answer1, R.id.fl_btn_answer2, R.id.fl_btn_answer3,
			R.id.fl_btn_answer4, R.id.fl_btn_answer5, R.id.fl_btn_answer6, R.id.fl_btn_answer7, R.id.fl_btn_answer8 };
	static final int[] ANSWER_IMAGES = { R.id.iv_answer1, R.id.iv_answer2, R.id.iv_answer3, R.id.iv_answer4,
			R.id.iv_answer5, R.id.iv_answer6, R.id.iv_answer7, R.id.iv_answer8 };

	/**
	 * WordDBAdapter keeps the first context it is given and the main screen's list is static, so
	 * each test starts from a new adapter on its own context.
	 */
	@Before
	public void resetStatics() throws Exception {
		Field instance = WordDBAdapter.class.getDeclaredField("dbManager");
		instance.setAccessible(true);
		instance.set(null, null);
		IQTEST_Main.wordlist = null;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static IQTEST_Main main() {
		return start(IQTEST_Main.class, null);
	}

	/** Builds the activity that from started last. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView)a.findViewById(id)).getText().toString();
	}

	/** Entry name of the drawable a view was last given. */
	static String art(Activity a, int id) {
		int res = shadowOf(((ImageView)a.findViewById(id)).getDrawable()).getCreatedFromResId();
		return a.getResources().getResourceEntryName(res);
	}

	static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Answers from the current question on, taking for each the slot that shows the key's letter. */
	static void answer(Activity quiz, String key) {
		for (char letter : key.toCharArray()) {
			for (int i = 0; i < 8; i++) {
				if (art(quiz, ANSWER_IMAGES[i]).endsWith("_" + letter)) {
					click(quiz, ANSWER_FRAMES[i]);
					break;
				}
			}
		}
	}

	static void seed(String name, String iq, String devi, String rating) {
		WordDBAdapter db = WordDBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		db.setWord(name, iq, devi, rating, "2026\n12-17");
		db.close();
	}

	static ArrayList<WordItem> stored() {
		WordDBAdapter db = WordDBAdapter.getInstance(RuntimeEnvironment.getApplication());
		db.open();
		ArrayList<WordItem> rows = db.getWord();
		db.close();
		return rows;
	}
}
