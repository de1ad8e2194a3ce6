/*
 * A clickable, focusable RelativeLayout that inflates selectlayout as its child and exposes the
 * text of its select_tv label and the background of its select_iv image.
 */
package app.calviza.fengkcaify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsabex.spellhero.R;

public class SelectButton extends RelativeLayout {

	
	TextView tv;
	ImageView iv;
	
	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(R.layout.selectlayout, null);
		addView(v);
		setClickable(true);
		setFocusable(true);
		 tv = (TextView)v.findViewById(R.id.select_tv);
		 iv = (ImageView)v.findViewById(R.id.select_iv);
	}

	public void setText(String s){
		tv.setText(s);
	}
	
	public String getText(){
		return (String) tv.getText();
	}
	
	/**
	 * res is a drawable resource id, applied as the image's background rather than its source.
	 */
	public void setBg(int res){
		iv.setBackgroundResource(res);
	}
	

}
