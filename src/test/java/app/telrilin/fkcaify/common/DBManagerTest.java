/*
 * Checks DBManager's rating table through add, update, query and delete on a Robolectric database.
 */
package app.telrilin.fkcaify.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import app.telrilin.fkfy.bean.SetImage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	private SetImage row(String name, int code) {
		SetImage si = new SetImage();
		si.setName(name);
		si.setCode(code);
		return si;
	}

	@Test
	public void ratingsAreAddedUpdatedQueriedAndDeleted() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		db.add(Arrays.asList(row("幼儿园", 2), row("小学生", 0), row("初中生", 0)));
		db.updateRating(row("小学生", 2));
		// Updating a name with no row changes nothing, as the count of three below shows.
		db.updateRating(row("不存在", 2));

		assertEquals(2, db.queryRating("小学生").getCode());
		assertEquals(0, db.queryRating("初中生").getCode());
		// A missing name gives a SetImage whose name is null, not a null result.
		assertNull(db.queryRating("不存在").getName());
		Cursor c = db.queryTheCursor();
		assertEquals(3, c.getCount());
		c.close();

		// The name here is empty, yet both rows rated 2 go and only 初中生, rated 0, remains.
		db.deleteOldPerson(row("", 2));
		assertEquals(1, db.query().size());
		assertEquals("初中生", db.query().get(0).getName());
		db.closeDB();

		// the rows are in Rating.db, not in this manager
		assertEquals(1, new DBManager(RuntimeEnvironment.getApplication()).query().size());
	}
}
