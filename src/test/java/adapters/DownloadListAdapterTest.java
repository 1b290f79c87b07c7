/*
 * Builds DownloadListAdapter rows for a finished, a current and a queued issue and checks that
 * each row shows its own state. Percent text, status text and cover image are filled in after
 * getView returns, so the test waits for them before asserting.
 */
package adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testutil.StoreIssues.*;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.main.R;

import customobjects.IssueObject;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class DownloadListAdapterTest {
	@Rule
	public TestStore store = new TestStore();

	@Test
	public void rowsShowDownloadStates() throws Exception {
		IssueObject done = saved("news-001"), current = saved("news-002"), queued = saved("sci-001");
		pages(done, 0, 8);
		pages(current, 0, 3);
		DownloadListAdapter adapter = new DownloadListAdapter(TestStore.app(), 1, new ArrayList(Arrays.asList(done, current, queued)));
		// The current title marks the row being downloaded; the selected titles mark rows waiting
		// in the queue.
		adapter.setCurrentTitle(current.title);
		adapter.setSelectedTitles(new ArrayList(Arrays.asList(queued.title)));
		View[] rows = new View[3];
		for (int i = 0; i < 3; i++) {
			rows[i] = adapter.getView(i, null, null);
		}
		// The wait ends when the current row shows 50%, the queued row has a status and the queued
		// cover is no longer the default image.
		TestStore.await(() -> "50%".equals(text(rows[1], R.id.percent_text)) && text(rows[2], R.id.status_text).length() > 0
				&& shadowOf(((ImageView) rows[2].findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId() != R.drawable.default_cover);
		// A finished issue hides its progress area and keeps its cover fully opaque, while the
		// queued row below is dimmed and shows no percent.
		assertEquals(View.GONE, rows[0].findViewById(R.id.progress_layout).getVisibility());
		assertEquals(1f, rows[0].findViewById(R.id.item_image).getAlpha(), 0);
		assertEquals("Downloading", text(rows[1], R.id.status_text));
		assertEquals(View.VISIBLE, rows[1].findViewById(R.id.progress_layout).getVisibility());
		assertEquals("Queued", text(rows[2], R.id.status_text));
		assertEquals("", text(rows[2], R.id.percent_text));
		assertTrue(rows[2].findViewById(R.id.item_image).getAlpha() < 1f);
	}

	/**
	 * Reads the text of one TextView inside a row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
