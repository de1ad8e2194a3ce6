/*
 * A bold Button built in code whose look depends on status: 1 gives the text tile and 2 the answer
 * tile, each a square as wide as that drawable's bitmap. select turns it into a blank answer tile.
 */
package app.calviza.fengkcaify.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.Button;

import com.zalsabex.spellhero.R;

public class TextButton extends Button {

	private static int answer_width = 0;
	private static int text_width = 0;

	public TextButton(Context context,String text,int status) {
		super(context);
		// Both static widths are decoded again on every construction and are shared by all
		// instances.
		answer_width = BitmapFactory.decodeResource(getResources(),
				R.drawable.content_answer_bg).getWidth();
		text_width = BitmapFactory.decodeResource(getResources(),
				R.drawable.content_text_bg).getWidth();
		setText(text);
		setTypeface(null, Typeface.BOLD);	//0正常，1,粗体，2斜体，3加粗并且倾斜
		// Any other status keeps the default Button background and size.
		switch (status) {
		case 1:
			setBackgroundResource(R.drawable.content_text_bg);
			setWidth(text_width);
			setHeight(text_width);
			break;
		case 2:
			setBackgroundResource(R.drawable.content_answer_bg);
			setWidth(answer_width);
			setHeight(answer_width);
			break;
		}
	}
	public CharSequence select() {
		getText();
		// The value returned below is this new two-space text, not the text shown before.
		setText("  ");
		setBackgroundResource(R.drawable.content_answer_bg);
		return getText();
	}

}
