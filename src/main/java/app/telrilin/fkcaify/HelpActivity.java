/*
 * Shows the rules screen and closes itself when help_back is clicked, which drops back to the
 * screen that opened it.
 */
package app.telrilin.fkcaify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsabex.spellhero.R;

/**
 * The rules of the game; help_back returns to the list.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control);
		findViewById(R.id.help_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No result is set; finishing only pops this screen off the back stack.
				finish();
			}
		});
	}
}
