/*
 * Launches the Preview activity under Robolectric with an issue passed in the "issueobject" extra.
 * It then checks the pager's page count and waits for the progress bar to hide. Last, it checks
 * the page files under mid/ and that the first page's image is not the placeholder.
 */
package ui;

import static org.junit.Assert.*;
import static testutil.StoreIssues.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.main.R;

import customobjects.IssueObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void fetchesPreviewPagesWithProgress() throws Exception {
		IssueObject issue = issue("sci-001");
		Preview preview = Robolectric.buildActivity(Preview.class,
				new Intent(TestStore.app(), Preview.class).putExtra("issueobject", issue)).setup().get();
		ProgressBar progress = (ProgressBar) preview.findViewById(R.id.preview_progress);
		ViewPager pager = (ViewPager) preview.findViewById(R.id.preview_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Waits until the progress bar is hidden before stopping the store, so the progress value
		// and files are checked only after the fetch reports it has ended.
		TestStore.await(() -> progress.getVisibility() == View.GONE);
		store.stop();
		assertEquals(3, progress.getProgress());
		for (int p = 0; p < 3; p++) {
			// String.format pads the index to four digits: p = 0 gives mid/0000.jpg and p = 2
			// gives mid/0002.jpg.
			assertTrue(file(issue, "mid/" + String.format("%04d.jpg", p)).exists());
		}
		TestStore.await(() -> pager.getChildCount() > 0);
		ImageView page = (ImageView) pager.getChildAt(0);
		// Passes only when the page's drawable was created from a resource other than the
		// placeholder.
		assertNotEquals(R.drawable.page_placeholder, Shadows.shadowOf(page.getDrawable()).getCreatedFromResId());
	}
}
