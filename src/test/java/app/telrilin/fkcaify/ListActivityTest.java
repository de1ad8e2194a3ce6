/*
 * Tests the level list under Robolectric: the first start seeds one database row per level with
 * only the first open, the grid shows scores and locks, the rank line comes from saved progress,
 * and clicks open the game, the rules or an exit dialog.
 */
package app.telrilin.fkcaify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import app.telrilin.fkcaify.common.DBManager;
import app.telrilin.fkfy.bean.SetImage;

import com.zalsabex.spellhero.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	/**
	 * setup() runs create, start and resume, so the grid is built and the database seeded before
	 * the test looks.
	 */
	private ListActivity start() {
		return Robolectric.buildActivity(ListActivity.class).setup().get();
	}

	@Test
	public void firstStartSeedsTheLevelsAndShowsTheGrid() {
		// The preferences are written before the start so the list reads them as saved progress;
		// commit() stores them at once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("0max_reader_index", 45).putInt("8max_reader_index", 45).putInt("0max_game_price", 64).commit();
		ListActivity activity = start();

		ArrayList<SetImage> rows = new DBManager(activity).query();
		assertEquals(9, rows.size());
		for (int i = 0; i < 9; i++) {
			assertEquals(ListActivity.name[i], rows.get(i).getName());
			// Only the first level, 幼儿园, is seeded open with code 2; the other eight get 0.
			assertEquals(i == 0 ? 2 : 0, rows.get(i).getCode());
		}
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		View open = grid.getAdapter().getView(0, null, grid);
		assertEquals("幼儿园", text(open, R.id.item_tv));
		// The open cell shows its saved 0max_game_price, 64, followed by 分.
		assertEquals("64分", text(open, R.id.item_tv2));
		assertEquals(R.drawable.new_bg, shadowOf(open.getBackground()).getCreatedFromResId());
		// the open cell's view, recycled for a locked one
		View locked = grid.getAdapter().getView(1, open, grid);
		assertEquals("小学生", text(locked, R.id.item_tv));
		// The score must be blank even though the reused view showed 64分, so the adapter has to
		// reset it for locked cells.
		assertEquals("", text(locked, R.id.item_tv2));
		assertEquals(R.drawable.no_gv_itme_bg, shadowOf(locked.getBackground()).getCreatedFromResId());
		// (45 + 45) * 100 / 450 - 4
		assertEquals("你击败了全国的16%玩家", text(activity, R.id.list_tv));

		// a second start seeds nothing more
		start();
		assertEquals(9, new DBManager(activity).query().size());
	}

	@Test
	public void anOpenLevelStartsTheGameAndALockedOneDoesNothing() {
		ListActivity activity = start();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);

		// Position 1 is locked, so nothing starts; position 0 starts the game with its index in
		// pathName and finishes the list.
		grid.performItemClick(null, 1, 1);
		assertNull(shadowOf(activity).getNextStartedActivity());

		grid.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("pathName", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theHelpLinkOpensTheRulesAndBackReturns() {
		ListActivity activity = start();
		activity.findViewById(R.id.list_tv1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());

		// The help screen is built from the captured intent, just as the list started it.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		help.findViewById(R.id.help_back).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void backShowsTheExitDialog() {
		ListActivity activity = start();
		activity.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
	}

	/**
	 * Reads a TextView's text by id below any view; the activity form searches the window's decor
	 * view.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}
}
