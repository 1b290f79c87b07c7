/*
 * Checks the expanding licence box on the About screen: tapping its title bar switches the text
 * between 4 and 100 maximum lines and swaps the arrow icon.
 */
package newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.main.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void licencesExpandAndCollapseOnTitleTap() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		View box = about.findViewById(R.id.licenses_box);
		TextView body = (TextView) box.findViewById(R.id.expanding_text);
		ImageView arrow = (ImageView) box.findViewById(R.id.arrow);
		assertEquals("Open Source Licenses", ((TextView) box.findViewById(R.id.main_text)).getText().toString());
		// Collapsed, the box holds the full licence text but shows at most 4 lines.
		assertEquals(about.getString(R.string.licenses_text), body.getText().toString());
		assertEquals(4, body.getMaxLines());
		box.findViewById(R.id.title_bar).performClick();
		assertEquals(100, body.getMaxLines());
		assertEquals(R.drawable.expander_ic_maximized, shadowOf(arrow.getDrawable()).getCreatedFromResId());
		// A second tap restores the collapsed state and the minimized arrow.
		box.findViewById(R.id.title_bar).performClick();
		assertEquals(4, body.getMaxLines());
		assertEquals(R.drawable.expander_ic_minimized, shadowOf(arrow.getDrawable()).getCreatedFromResId());
	}
}
