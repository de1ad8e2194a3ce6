/*
 * Wraps the common table created by DatabaseHelper, storing a SetImage name in the eid column and
 * its code in rating. Each instance opens a writable database in its constructor and holds it
 * until closeDB, so whoever creates an instance must close it.
 */
package app.telrilin.fkcaify.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.telrilin.fkfy.bean.SetImage;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DatabaseHelper helper;
	private SQLiteDatabase db;


	//constructor
	public DBManager(Context context) {
		helper = new DatabaseHelper(context);
		db = helper.getWritableDatabase();
	}

	//add record
	public void add(List<SetImage> persons) {
		// All inserts share one transaction: if any insert throws, endTransaction runs without the
		// success flag and none are kept.
		db.beginTransaction();	//开始事务
		try {
			for (SetImage person : persons) {
				// Passing null for _id lets the autoincrement key assign it.
				db.execSQL("INSERT INTO common VALUES(null, ?,?)", new Object[]{person.getName(), person.getCode()});
			}
			db.setTransactionSuccessful();	//设置事务标志为成功，当结束事务时就会提交事务
		} finally {
			db.endTransaction();	//结束事务
		}
	}
	//update someone's rating
	public void updateRating(SetImage person) {
		ContentValues cv = new ContentValues();
		cv.put("rating", person.getCode());
		// Matches by name, so every row with that eid gets the new rating.
		db.update("common", cv, "eid = ?", new String[]{person.getName()});
	}
	//delete the records whose rating is at least the given code
	public void deleteOldPerson(SetImage person) {
		db.delete("common", "rating >= ?", new String[]{String.valueOf(person.getCode())});
	}
	//query all persons
	public ArrayList<SetImage> query() {
		ArrayList<SetImage> persons = new ArrayList<SetImage>();
		Cursor c = queryTheCursor();  //cursor 初始位置为-1，需要move。
		while (c.moveToNext()) {
			SetImage person = new SetImage();
			person.setName((c.getString(c.getColumnIndex("eid"))));
			person.setCode((c.getInt(c.getColumnIndex("rating"))));
			persons.add(person);
		}
		c.close();
		return persons;
	}
	//query rating according to someone name
	public SetImage queryRating(String name) {
		SetImage person = new SetImage();
		Cursor c = db.rawQuery("SELECT * FROM common WHERE eid = ?", new String[]{name});
		// With several matching rows the last one wins; with none, the returned SetImage keeps its
		// default fields.
		while (c.moveToNext()) {
			person.setName((c.getString(c.getColumnIndex("eid"))));
			person.setCode((c.getInt(c.getColumnIndex("rating"))));
		}
		c.close();
		return person;
	}
	//query the Cursor of table
	public Cursor queryTheCursor(){
		Cursor c = db.rawQuery("SELECT * FROM common", null);
		// The caller must close the returned cursor, as query does.
		return c;
	}
	//close database
	public void closeDB() {
		db.close();
	}
}
