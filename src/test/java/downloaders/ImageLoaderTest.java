/*
 * Loads images with ImageLoader and SimpleImageLoader, first from the store, then from the disk
 * cache once the store is down and memory is cleared. Each load shows the default cover at once
 * and replaces it later. Repeated rounds check that open file descriptors stay bounded.
 */
package downloaders;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.app.main.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testutil.TestStore;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Rule
	public TestStore store = new TestStore();

	/**
	 * Asserts the placeholder is set synchronously, then waits until another drawable replaces it.
	 */
	static ImageView load(String url, boolean simple) throws Exception {
		ImageView v = new ImageView(TestStore.app());
		if (simple) {
			SimpleImageLoader.loadImage(url, v, true);
		} else {
			ImageLoader.loadImage(url, v, true, true, false);
		}
		assertEquals(R.drawable.default_cover, shadowOf(v.getDrawable()).getCreatedFromResId());
		Drawable placeholder = v.getDrawable();
		TestStore.await(() -> v.getDrawable() != placeholder);
		return v;
	}

	@Test
	public void loadsThroughDiskAndMemoryCache() throws Exception {
		String cover = "http://localhost:" + store.port() + "/files/news-001";
		new ImageLoader(TestStore.app(), 1, false);
		new SimpleImageLoader(TestStore.app(), 1, true);
		load(cover, false);
		load(cover + "/extralow/0001.jpg", true);
		// With the store stopped and SimpleImageLoader's memory cache cleared, these loads can
		// only succeed from files on disk.
		store.stop();
		new ImageLoader(TestStore.app(), 1, false);
		SimpleImageLoader.memoryCache.clear();
		load(cover, false);
		load(cover + "/extralow/0001.jpg", true);
		// Twenty more rounds may add fewer than ten open descriptors, counted from /proc/self/fd.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			new ImageLoader(TestStore.app(), 1, false);
			SimpleImageLoader.memoryCache.clear();
			load(cover, false);
			load(cover + "/extralow/0001.jpg", true);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
		// With the cached files deleted and the store still stopped, each load must still replace
		// the placeholder in time.
		new DiskImageCache(TestStore.app()).getFile(cover).delete();
		new DiskImageCache(TestStore.app()).getFile(cover + "/extralow/0001.jpg").delete();
		load(cover, false);
		load(cover + "/extralow/0001.jpg", true);
	}
}
