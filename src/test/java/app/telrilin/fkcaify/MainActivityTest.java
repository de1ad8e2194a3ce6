/*
 * Drives the game screen as a player would: type() clicks letter keys, answer() types a question's
 * pinyin or a wrong "x", picks its tone and submits, and play() runs answer() over a span of
 * questions. The tests check two points per right answer, per-level progress in default
 * preferences, the sixty-point pass mark that unlocks the next level, the end panels, sharing,
 * leaving for the list and the cover ad. MainActivity.list is static and holds the open level's
 * questions as String arrays: [0] the question shown, [1] the letter marked red, [2] the second
 * line, [3] the pinyin, [4] the tone.
 */
package app.telrilin.fkcaify;

import static app.telrilin.fkcaify.ListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.telrilin.fkcaify.common.DBManager;
import app.telrilin.fkfy.bean.SetImage;

import com.zalsabex.spellhero.R;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void sounds() {
		// the raw sounds, as a device would have them
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(300, 0));
		// ADStart is static and outlives a test, so it is put back to 2 here after the cover-ad
		// test sets 1.
		MyApplication.ADStart = 2;
	}

	private ActivityController<MainActivity> controller(int level) {
		// Each call builds a fresh activity through create, start and resume, with the level index
		// in pathName.
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pathName", level)).setup();
	}

	private MainActivity open(int level) {
		return controller(level).get();
	}

	private void type(Activity activity, String letters) {
		for (char letter : letters.toCharArray()) {
			for (int row : new int[] {R.id.zm_ll1, R.id.zm_ll2, R.id.zm_ll3}) {
				ViewGroup keys = (ViewGroup) activity.findViewById(row);
				for (int i = 0; i < keys.getChildCount(); i++) {
					Button key = (Button) keys.getChildAt(i);
					// Keys are labelled in upper case, so the letter is raised before matching; a
					// letter with no key is skipped silently.
					if (key.getText().toString().equals(String.valueOf(letter).toUpperCase())) {
						key.performClick();
					}
				}
			}
		}
	}

	private void answer(Activity activity, int index, boolean right) {
		String[] question = MainActivity.list.get(index);
		// A wrong answer types "x" but still picks the right tone, so only the pinyin is wrong.
		type(activity, right ? question[3] : "x");
		int[] tones = {R.id.diao1, R.id.diao2, R.id.diao3, R.id.diao4};
		// Tones run 1 to 4, so the digit minus one indexes diao1 to diao4.
		activity.findViewById(tones[Integer.parseInt(question[4]) - 1]).performClick();
		activity.findViewById(R.id.submit).performClick();
	}

	private void play(Activity activity, int from, int to, boolean right) {
		for (int i = from; i < to; i++) {
			answer(activity, i, right);
		}
	}

	private boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class, so the field must be declared in it,
		// not in a superclass; setAccessible opens private fields.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private boolean playing(Activity activity, String player) throws Exception {
		return ((MediaPlayer) field(activity, player)).isPlaying();
	}

	private String question(Activity activity) {
		return text(activity, R.id.content_question);
	}

	private SharedPreferences preferences(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void theScreenShowsTheLevelsCurrentQuestion() {
		MainActivity activity = open(2);
		String[] first = MainActivity.list.get(0);
		assertEquals(50, MainActivity.list.size());

		Spanned shown = (Spanned) ((TextView) activity.findViewById(R.id.content_question)).getText();
		assertEquals(first[0], shown.toString());
		ForegroundColorSpan[] red = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
		assertEquals(Color.RED, red[0].getForegroundColor());
		// The red span starts at the letter's last place in the question.
		assertEquals(first[0].lastIndexOf(first[1]), shown.getSpanStart(red[0]));
		assertEquals(first[2], text(activity, R.id.content_question1));
		assertEquals("初中生   第1 关", text(activity, R.id.sub_title));
		assertEquals("得分:0", text(activity, R.id.game_gold));

		assertTrue(shown(activity, R.id.goon_rl));
		activity.findViewById(R.id.dialog_but).performClick();
		assertFalse(shown(activity, R.id.goon_rl));
	}

	@Test
	public void keysTypeLowerCaseLettersWithAClick() throws Exception {
		MainActivity activity = open(0);
		// 10, 9 and 7 keys make one key for each of the 26 letters.
		assertEquals(10, ((ViewGroup) activity.findViewById(R.id.zm_ll1)).getChildCount());
		assertEquals(9, ((ViewGroup) activity.findViewById(R.id.zm_ll2)).getChildCount());
		assertEquals(7, ((ViewGroup) activity.findViewById(R.id.zm_ll3)).getChildCount());
		type(activity, "qam");
		assertEquals("qam", text(activity, R.id.long_tv));
		assertTrue(playing(activity, "mClickMusic"));
	}

	@Test
	public void toneButtonsShowTheToneAndRefreshClearsIt() {
		MainActivity activity = open(0);
		View tone = activity.findViewById(R.id.short_tv);
		int[] buttons = {R.id.diao1, R.id.diao2, R.id.diao3, R.id.diao4};
		int[] pictures = {R.drawable.diao01, R.drawable.diao02, R.drawable.diao03, R.drawable.diao04};
		for (int i = 0; i < 4; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(pictures[i], shadowOf(tone.getBackground()).getCreatedFromResId());
		}
		// Typing before refresh shows that refresh clears the pinyin as well as the tone picture.
		type(activity, "ma");
		activity.findViewById(R.id.refresh).performClick();
		assertEquals("", text(activity, R.id.long_tv));
		assertEquals(R.drawable.yinbiaobg, shadowOf(tone.getBackground()).getCreatedFromResId());
	}

	@Test
	public void submitScoresRightAnswersAndMovesOn() throws Exception {
		MainActivity activity = open(0);
		answer(activity, 0, true);
		assertEquals("得分:2", text(activity, R.id.game_gold));
		// A right answer shows a dialog, plays mGoldMusic and moves straight on with the pinyin
		// cleared; the dialog closes by itself within 1.5 s of looper time.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(playing(activity, "mGoldMusic"));
		assertEquals(MainActivity.list.get(1)[0], question(activity));
		assertEquals("", text(activity, R.id.long_tv));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// the right pinyin with the wrong tone is wrong
		String[] second = MainActivity.list.get(1);
		type(activity, second[3]);
		// Any tone but the right one (diao2 for tone 1, else diao1) leaves only the pinyin right.
		activity.findViewById(second[4].equals("1") ? R.id.diao2 : R.id.diao1).performClick();
		activity.findViewById(R.id.submit).performClick();
		assertEquals("得分:2", text(activity, R.id.game_gold));
		assertTrue(playing(activity, "mErrorMusic"));
		// A wrong answer scores nothing yet still moves on, so two answers reach question index 2.
		assertEquals(MainActivity.list.get(2)[0], question(activity));

		SharedPreferences saved = preferences(activity);
		// Keys start with the level index: after one right and one wrong answer the score is 2,
		// the next index is 2 and one answer is right; the max keys keep the best.
		assertEquals(2, saved.getInt("0game_price", -1));
		assertEquals(2, saved.getInt("0max_game_price", -1));
		assertEquals(2, saved.getInt("0game_reader_index", -1));
		assertEquals(2, saved.getInt("0max_reader_index", -1));
		assertEquals(1, saved.getInt("0right_index", -1));

		// a new start goes on where the last one stopped
		MainActivity again = open(0);
		// A fresh open of level 0 reads these keys and resumes at index 2 with score 2.
		assertEquals(MainActivity.list.get(2)[0], question(again));
		assertEquals("得分:2", text(again, R.id.game_gold));
	}

	@Test
	public void aLevelBelowSixtyFailsAndRestarts() {
		MainActivity activity = open(0);
		// 19 right answers give 38 points; the fail panel fl appears only once the fiftieth answer
		// is in.
		play(activity, 0, 19, true);
		play(activity, 19, 49, false);
		assertFalse(shown(activity, R.id.fl));
		assertEquals("幼儿园   第50 关", text(activity, R.id.sub_title));
		answer(activity, 49, false);
		assertTrue(shown(activity, R.id.fl));
		assertEquals("答对:19题\n得分:38分", text(activity, R.id.fl_tv2));
		assertEquals(0, preferences(activity).getInt("0game_price", -1));

		activity.findViewById(R.id.bk_but).performClick();
		assertFalse(shown(activity, R.id.fl));
		// bk_but hides the panel and restarts the level at its first question.
		assertEquals(MainActivity.list.get(0)[0], question(activity));
		assertEquals("幼儿园   第1 关", text(activity, R.id.sub_title));
	}

	@Test
	public void sixtyPointsUnlockTheNextLevelAndItsButtonGoesOn() {
		// Starting the list first seeds the level rows, so queryRating finds 小学生.
		Robolectric.buildActivity(ListActivity.class).setup();
		MainActivity activity = open(0);
		play(activity, 0, 29, true);
		DBManager db = new DBManager(activity);
		assertEquals(0, db.queryRating("小学生").getCode());
		// The thirtieth right answer brings the score to 60 (30 × 2) and opens level 1 at once,
		// before the level ends; at 58 it stays locked.
		answer(activity, 29, true);
		assertEquals(2, db.queryRating("小学生").getCode());
		play(activity, 30, 50, false);
		// Ending on 60 shows the pass panel fl3 instead of fl, and 60 becomes the level's best.
		assertTrue(shown(activity, R.id.fl3));
		assertFalse(shown(activity, R.id.fl));
		assertEquals("答对:30题\n得分:60分", text(activity, R.id.tv_next));
		assertEquals(60, preferences(activity).getInt("0max_game_price", -1));

		activity.findViewById(R.id.next_but).performClick();
		assertFalse(shown(activity, R.id.fl3));
		assertEquals("小学生   第1 关", text(activity, R.id.sub_title));
		assertEquals(MainActivity.list.get(0)[0], question(activity));
		answer(activity, 0, true);
		assertEquals(2, preferences(activity).getInt("1game_price", -1));
	}

	@Test
	public void theLastLevelEndsWithAllLevelsDone() {
		Robolectric.buildActivity(ListActivity.class).setup();
		MainActivity activity = open(8);
		ArrayList<SetImage> before = new DBManager(activity).query();
		play(activity, 0, 50, true);
		// Finishing level 8 shows fl1, not fl3, unlocks nothing and sets its saved question index
		// back to 0.
		assertTrue(shown(activity, R.id.fl1));
		assertFalse(shown(activity, R.id.fl3));
		ArrayList<SetImage> after = new DBManager(activity).query();
		assertEquals(before.size(), after.size());
		for (int i = 0; i < before.size(); i++) {
			assertEquals(before.get(i).getCode(), after.get(i).getCode());
		}
		assertEquals(0, preferences(activity).getInt("8game_reader_index", -1));

		activity.findViewById(R.id.endfx).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		// The back key here only closes fl1 and restarts the level at question 1, without leaving
		// the game.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(shown(activity, R.id.fl1));
		assertEquals("院士   第1 关", text(activity, R.id.sub_title));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void shareSendsAScreenshotAndTheText() throws Exception {
		MainActivity activity = open(0);
		int[] buttons = {R.id.bt_share, R.id.endfx, R.id.endfx_next};
		String[] texts = {"帮帮我", "推荐你也来玩玩", "推荐你也来玩玩"};
		for (int i = 0; i < 3; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(texts[i]));
			// The activity's service keeps the UMImage it was given; its bytes are reached through
			// three private fields.
			byte[] image = (byte[]) field(field(field(activity, "service"), "image"), "data");
			// 0xFF 0xD8 is the JPEG start marker, so each share attaches a JPEG screenshot.
			assertEquals((byte) 0xFF, image[0]);
			assertEquals((byte) 0xD8, image[1]);
		}
		assertFalse(shown(activity, R.id.fl3));
	}

	@Test
	public void backButtonsReturnToTheListWithTheFurthestQuestion() {
		// 0 stands for the hardware back key instead of a button.
		int[] buttons = {R.id.answer_back, R.id.content_answer_success_next, 0};
		int furthest = 0;
		for (int button : buttons) {
			// each start goes on where the last one stopped, one question further
			MainActivity activity = open(0);
			// Each fresh open resumes where the last stopped, so index furthest is next;
			// afterwards furthest counts questions reached.
			answer(activity, furthest++, true);
			if (button == 0) {
				assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			} else {
				activity.findViewById(button).performClick();
			}
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(ListActivity.class.getName(), started.getComponent().getClassName());
			// The list receives the questions reached in index: 1 after the first pass, 3 after
			// the third.
			assertEquals(furthest, started.getIntExtra("index", -1));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void recommendedAppsShowFromTheListAndTheGame() {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		list.findViewById(R.id.recommend).performClick();
		assertEquals("广告：这里会列出推荐的应用", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		open(0).findViewById(R.id.tj).performClick();
		assertEquals("广告：这里会列出推荐的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCoverAdShowsTenSecondsAfterTheFirstGameScreenAndAnalyticsFollowResumeAndPause() {
		MyApplication.ADStart = 1;
		ActivityController<MainActivity> game = controller(0);
		// With ADStart at 1 the cover ad waits ten seconds of looper time: none at 9 s, one at 10
		// s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("广告：这里会显示全屏广告", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		controller(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		game.pause();
		// The second game's setup logged its onResume at index 1, so the first game's pause is the
		// third line.
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.startsWith("onResume"));
		assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(2).msg.startsWith("onPause"));
	}

	@Test
	public void aNewIntentJumpsToTheSelectedQuestion() {
		ActivityController<MainActivity> game = controller(0);
		game.newIntent(new Intent().putExtra("selected", 5));
		// selected is zero-based, so 5 shows the sixth question and 第6 关.
		assertEquals(MainActivity.list.get(5)[0], question(game.get()));
		assertEquals("幼儿园   第6 关", text(game.get(), R.id.sub_title));
	}

	@Test
	public void writeFileDataWritesAPrivateFile() throws Exception {
		MainActivity activity = open(0);
		activity.writeFileData("note.txt", "第一关");
		// The second write replaces the first rather than appending, as the read-back shows.
		activity.writeFileData("note.txt", "第二关");
		FileInputStream in = activity.openFileInput("note.txt");
		assertEquals("第二关", new String(in.readAllBytes()));
		in.close();
	}
}
