package app.telrilin.fkcaify.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "Rating.db" at version 1. onCreate runs only when the file does not exist yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String name = "Rating.db"; //the name of the database
	private static final int version = 1; //the version of the database

	// 构造函数，四个参数为 
	/*
	 * 作用是创建一个数据库； 
	 *参数：1.context:应用程序的上下文信息，通常是一个Activity/Service等 
	 *      2.name:数据库名字 
	 *      3.factory:允许我们在查询数据的时候返回一个自定义的Cursor，一般我们传递的是NULL，代表使用默认的即可 
	 *      4.version:表示数据库版本号
	 */
	public DatabaseHelper(Context context) {
		//CursorFactory设置为null,使用默认值
		super(context, name, null, version);
	}

	//这个函数在数据库第一次创建的时候会执行 
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order must match the positional INSERT in DBManager.add.
		db.execSQL("CREATE TABLE IF NOT EXISTS common(_id INTEGER PRIMARY KEY AUTOINCREMENT, eid VARCHAR, rating INTEGER)");
	}

	//数据库升级时执行
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
