/*
 * Level selection screen. On first launch it seeds the rating database with nine levels and
 * unlocks the first, then shows the levels from the database in a grid. A tap on an unlocked level
 * opens MainActivity with the grid position and closes this screen. A header shows a percentage
 * derived from nine stored progress values, a label opens HelpActivity, a button shows recommended
 * apps through the ad SDK, and back goes through an exit dialog.
 */
package app.telrilin.fkcaify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.telrilin.fkcaify.adapter.GAdapter;
import app.telrilin.fkcaify.common.DBManager;
import app.telrilin.fkfy.bean.SetImage;

import com.zalsabex.spellhero.R;

import java.util.ArrayList;

import mobi.shoumeng.sdk.ad.ADSDK;
import mobi.shoumeng.sdk.ad.exitad.ExitDialog;
import mobi.shoumeng.sdk.ad.exitad.ExitDialog.ConfirmExitListener;

public class ListActivity extends Activity {

	private GridView gv;
	private GAdapter ga;
	private ArrayList<SetImage> list;
	private ArrayList<SetImage> deflist;
	/**
	 * Opened in setupView and kept open for the activity's lifetime; onDestroy closes it.
	 */
	private DBManager db;
	private TextView tv;
	private TextView tv1;
	private Button recommend;
	private ADSDK adsdk;
	/**
	 * Level index from the intent or preferences, handed to the grid adapter.
	 */
	private int mindex;


	private void setupView(){
		gv = (GridView) findViewById(R.id.gridview);
		db = new DBManager(ListActivity.this);
		// The grid shows this list in the same order, so a grid position also indexes this list.
		list = db.query();

		tv = (TextView)findViewById(R.id.list_tv);
		tv1 = (TextView)findViewById(R.id.list_tv1);
		// Sums the nine progress values stored under keys 0max_reader_index through
		// 8max_reader_index, each defaulting to 0.
		int total = PreferenceManager.getDefaultSharedPreferences(this).getInt("0max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("1max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("2max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("3max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("4max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("5max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("6max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("7max_reader_index", 0)
					+ PreferenceManager.getDefaultSharedPreferences(this).getInt("8max_reader_index", 0);
		tv1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv1.setTextColor(Color.RED);
		tv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(ListActivity.this, HelpActivity.class);
				startActivity(i);
			}
		});
		
		recommend = (Button)findViewById(R.id.recommend);
		recommend.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adsdk.showRecommendApps(ListActivity.this);
			}
		});

		// Integer percentage of 450 minus 4, floored at 0. Example: total 90 gives 9000/450 = 20,
		// shown as 16; any total of 22 or less gives 0.
		tv.setText("你击败了全国的"+((total*100/450)>4?(total*100/450-4):0)+"%玩家");
		ga = new GAdapter(list, ListActivity.this,mindex);
		gv.setAdapter(ga);
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Code 0 marks a locked level, so a tap on it does nothing.
				if(list.get(position).getCode() != 0){
					Intent intent = new Intent();
					intent.putExtra("pathName", position);
					intent.setClass(ListActivity.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
					// finish removes this screen from the back stack once MainActivity starts.
					finish();
				}
			}
		});
	}
	
	//打开listactivity，判断是否第一次进入，第一次进入则创建数据库
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listactivity);
		
		// The key is absent (-1) only until update() has stored 1. update() must run before
		// setupView so that query() finds rows.
		int version = PreferenceManager.getDefaultSharedPreferences(ListActivity.this).getInt("version", -1);
		//第一次进入
		if(version == -1){
			update();
		}
		int defindex = PreferenceManager.getDefaultSharedPreferences(ListActivity.this).getInt("max_reader_index", 1);
		
		// An intent extra "index" overrides the stored "max_reader_index", which defaults to 1.
		mindex = getIntent().getIntExtra("index", defindex);
		
		setupView();
		// adsdk is assigned after setupView. The recommend handler reads it only on a click, which
		// comes after onCreate returns.
		adsdk = ADSDK.getInstance(this);
		adsdk.start(3, 4);
	}

	/**
	 * Level names in order; update seeds one row per name, so nine rows.
	 */
	public static String[] name = { "幼儿园","小学生", "初中生", "高中生", "大学生", "研究生",
		"博士", "博士后", "院士"};
	
	//第一次进入此应用，创建数据库
	private void update(){
		// Builds one locked row (code 0) per level name, inserts them, then sets the first level's
		// rating to 2 by name so it starts unlocked.
		deflist = new ArrayList<SetImage>();
		for (int i = 0; i < name.length; i++) {
			SetImage si = new SetImage();
			si.setName(name[i]);
			si.setCode(0);
			deflist.add(si);
		}
		DBManager db = new DBManager(ListActivity.this);
		db.add(deflist);
		SetImage si = new SetImage();
		si.setCode(2);
		si.setName(name[0]);
		db.updateRating(si);
		db.closeDB();
		
		// Stores version 1 only after the rows are written, so later launches skip seeding.
		PreferenceManager.getDefaultSharedPreferences(ListActivity.this).edit().putInt("version", 1).commit();
	}

	
	@Override
	public void onBackPressed() {
		// The activity finishes and the process ends only from the confirm callback.
		ExitDialog.show(this, new ConfirmExitListener() {
			
			@Override
			public void onConfirmExit() {
				ListActivity.this.finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// db stays null if setupView never ran.
		if(db!= null){
			db.closeDB();
		}
	}
}
