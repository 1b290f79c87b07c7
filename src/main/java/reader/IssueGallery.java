package reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.dialogs.DeviceUtils;
import com.magazine.app.R;

import java.io.File;

// Pages through the downloaded images of a page link's gallery
public class IssueGallery extends Activity {
	static Context appContext;
	static int pageCount;
	static String galleryDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.issue_gallery);
		appContext = getApplicationContext();
		galleryDir = getExternalCacheDir() + "/" + getIntent().getStringExtra("issuename")
				+ "/gallery/" + getIntent().getStringExtra("galleryname");
		pageCount = 0;
		while (new File(galleryDir, DeviceUtils.pageFileName(pageCount)).exists()) {
			pageCount++;
		}
		((CustomViewPager) findViewById(R.id.pager)).setPagerAdapter(new GalleryPagerAdapter((byte) 0));
	}
}
