/*
 * A clickable, focusable RelativeLayout that inflates the deletebutton layout as its child and
 * passes text reads and writes to the TextView with id tv inside that layout.
 */
package app.calviza.fengkcaify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsabex.spellhero.R;

public class ImageTextButton extends RelativeLayout {

	private TextView textView = null;

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		textView = new TextView(context, attrs);
		setClickable(true);
		setFocusable(true);
		View v = LayoutInflater.from(context).inflate(R.layout.deletebutton, null);
		addView(v);
		// textView ends up pointing at the inflated layout's TextView, which getText and setText
		// both use.
		textView = (TextView) v.findViewById(R.id.tv);
	}

	public String getText() {
		return (String) textView.getText();
	}

	public void setText(String text) {
		textView.setText(text);
	}

}
