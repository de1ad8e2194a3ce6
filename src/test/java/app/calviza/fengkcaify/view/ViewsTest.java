/*
 * Checks under Robolectric that the compound buttons show the text and image they are given, and
 * that letter tiles choose a background by type, keep a 48 minimum size and blank out on select.
 */
package app.calviza.fengkcaify.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.zalsabex.spellhero.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void compoundViewsShowTheirTextAndImage() {
		ImageTextButton delete = new ImageTextButton(context, null);
		delete.setText("删除");
		assertEquals("删除", delete.getText());

		SelectButton select = new SelectButton(context, null);
		select.setText("幼儿园");
		select.setBg(R.drawable.new_bg);
		assertEquals("幼儿园", select.getText());
		ImageView image = (ImageView) select.findViewById(R.id.select_iv);
		// getCreatedFromResId tells which drawable resource the background came from, so the setBg
		// image can be compared by id.
		assertEquals(R.drawable.new_bg, shadowOf(image.getBackground()).getCreatedFromResId());
	}

	@Test
	public void letterTilesAreSquareAndSelectBlanksThem() {
		TextButton text = new TextButton(context, "字", 1);
		// Type 1 makes a text tile and type 2 an answer slot, as the two backgrounds asserted
		// below show.
		TextButton slot = new TextButton(context, "", 2);
		assertEquals("字", text.getText().toString());
		assertEquals(R.drawable.content_text_bg, shadowOf(text.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.content_answer_bg, shadowOf(slot.getBackground()).getCreatedFromResId());
		assertEquals(48, text.getMinWidth());
		assertEquals(48, text.getMinHeight());

		// select() returns the new text, two spaces, and switches the tile to the answer slot's
		// background.
		assertEquals("  ", text.select().toString());
		assertEquals(R.drawable.content_answer_bg, shadowOf(text.getBackground()).getCreatedFromResId());
	}
}
