/*
 * Adapter for the level grid. Each cell shows a SetImage name and, for unlocked entries, the best
 * score stored in preferences under the cell's position followed by max_game_price. Rows come
 * straight from the caller's list, and each position also serves as its id.
 */
package app.telrilin.fkcaify.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.telrilin.fkfy.bean.SetImage;

import com.zalsabex.spellhero.R;

import java.util.ArrayList;

public class GAdapter extends BaseAdapter {

	private ArrayList<SetImage> list;
	private Context context;
	private LayoutInflater inflater;
	
	public GAdapter(ArrayList<SetImage> list, Context context, int curr_index) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SetImage getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell may be passed in, so each branch below must reset both the background
		// and the score text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_itme, null);
		}
		TextView tvname = (TextView) convertView.findViewById(R.id.item_tv);
		TextView tvgrade = (TextView) convertView.findViewById(R.id.item_tv2);
		
		// Example: position 3 reads key 3max_game_price, defaulting to 0.
		int maxGrade = PreferenceManager.getDefaultSharedPreferences(context).getInt(position+"max_game_price", 0);
		
		SetImage si = list.get(position);
		tvname.setText(si.getName());
		// Code 0 is a locked level: it gets the no_gv_itme_bg background and an empty score.
		if (si.getCode() == 0) {
			convertView.setBackgroundResource(R.drawable.no_gv_itme_bg);
			tvgrade.setText("");
		} else {
			convertView.setBackgroundResource(R.drawable.new_bg);
			tvgrade.setText(maxGrade+"分");
		}
		return convertView;
	}
}
