/*
 * Tests the multimedia screens for a saved issue whose links come from the server. The magazine
 * list opens the issue's item grid. Its video item starts the video player with the remote URL and
 * its gallery item starts the gallery. Downloading and deleting through MediaMultiChoiceListener
 * change the item's file and its icon, and the download service stops itself when its work is
 * done.
 */
package ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testutil.StoreIssues.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.ServerApi;

import com.app.main.R;

import customobjects.IssueObject;

import downloaders.DownloadService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import reader.IssueGallery;
import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class MultiMediaTest {
	@Rule
	public TestStore store = new TestStore();

	/**
	 * Returns the resource id the first item's icon drawable was made from.
	 */
	static int icon(GridView grid) {
		ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsPlaysDownloadsAndDeletesMedia() throws Exception {
		// The issue is saved and its links fetched so the list shows one magazine with two media
		// items.
		IssueObject issue = saved("news-001");
		new ServerApi(null).fetchLinks(TestStore.app(), issue.guid);
		DownloadService service = TestStore.bindDownloadService();
		MultiMediaFragment multimedia = Robolectric.buildActivity(MultiMediaFragment.class).setup().get();
		ListView magazines = (ListView) multimedia.findViewById(android.R.id.list);
		assertEquals(1, magazines.getAdapter().getCount());
		magazines.performItemClick(null, 0, 0);
		Intent open = shadowOf(multimedia).getNextStartedActivity();
		// The opened items screen is keyed by the issue's guid.
		assertEquals(issue.guid, open.getStringExtra("issueguid"));

		MultiMediaFragment.MultiMediaItemsActivity items = Robolectric.buildActivity(
				MultiMediaFragment.MultiMediaItemsActivity.class, open).setup().get();
		GridView grid = (GridView) items.findViewById(R.id.items_grid);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Video: " + issue.title, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.media_title)).getText().toString());
		grid.performItemClick(null, 0, 0);
		Intent play = shadowOf(items).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals(issue.coverUrl + "/video/clip.mp4", play.getStringExtra("videourl"));
		assertEquals(issue.title, play.getStringExtra("issuename"));
		grid.performItemClick(null, 1, 1);
		Intent gallery = shadowOf(items).getNextStartedActivity();
		assertEquals(IssueGallery.class.getName(), gallery.getComponent().getClassName());
		assertEquals("photos", gallery.getStringExtra("galleryname"));

		// The items screen hosts its fragment in the content view, which the listener needs.
		MultiMediaFragment.MultiMediaItemsFragment f = (MultiMediaFragment.MultiMediaItemsFragment) items
				.getSupportFragmentManager().findFragmentById(android.R.id.content);
		assertEquals(R.drawable.icon_download, icon(grid));
		grid.setItemChecked(0, true);
		// No action mode is needed here, so null is passed.
		new MediaMultiChoiceListener(f).onActionItemClicked(null, new RoboMenuItem(R.id.menu_download));
		assertEquals(items.getString(R.string.media_download_started), ShadowToast.getTextOfLatestToast());
		// The service stopping itself marks the end of the download, after which the icon must
		// switch to downloaded.
		TestStore.await(() -> shadowOf(service).isStoppedBySelf());
		TestStore.await(() -> icon(grid) == R.drawable.icon_downloaded);
		// No other toast is shown once the download finishes.
		assertEquals(items.getString(R.string.media_download_started), ShadowToast.getTextOfLatestToast());
		grid.setItemChecked(0, true);
		new MediaMultiChoiceListener(f).onActionItemClicked(null, new RoboMenuItem(R.id.menu_delete));
		// Deleting must remove the local video file and restore the download icon.
		TestStore.await(() -> icon(grid) == R.drawable.icon_download);
		assertFalse(file(issue, "video/clip.mp4").exists());
		grid.setItemChecked(1, true);
		// The action is rejected, returning false, when the gallery item is checked.
		assertFalse(new MediaMultiChoiceListener(f).onActionItemClicked(null, new RoboMenuItem(R.id.menu_download)));
	}
}
