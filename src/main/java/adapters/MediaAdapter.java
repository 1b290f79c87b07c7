/*
 * Lists an issue's MediaIssue entries, drawing a video row or a gallery row according to linkType,
 * each with a thumbnail, a title and an icon. Thumbnails come from files under the external cache
 * directory in <folderName>/video or <folderName>/gallery. They are decoded through
 * IssueDownloader while the row is bound. Cells are wrapped in a CheckableFrameLayout like the
 * other grid adapters, with the holder tagged on the inner view.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import CustomClasses.CheckableFrameLayout;

import com.app.main.R;

import customobjects.MediaIssue;

import downloaders.ImageLoader;
import downloaders.IssueDownloader;

import utils.Utils;

import app.dialogs.DeviceUtils;

import java.io.File;
import java.util.ArrayList;

public final class MediaAdapter extends BaseAdapter {

	private Context c;
	private ArrayList items;
	/**
	 * Scratch fields, like galleryFile below, that are overwritten on each bind.
	 */
	private File videoFile;
	private File galleryFile;
	private String folderName;

	private LayoutInflater inflater;
	private IssueDownloader bitmapLoader;
	/**
	 * Static and replaced by each constructor call; getView itself decodes thumbnails from files
	 * through bitmapLoader.
	 */
	public static ImageLoader imageLoader;

	public MediaAdapter(final Context c, final ArrayList items, final String folderName) {
		this.items = items;
		this.folderName = folderName;
		this.c = c;

		bitmapLoader = new IssueDownloader(c);
		inflater = LayoutInflater.from(c);
		imageLoader = new ImageLoader(c, 2, false);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		MediaHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.media_item, null);

			holder = new MediaHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.media_image);
			holder.title = (TextView) convertView.findViewById(R.id.media_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.media_icon);

			final CheckableFrameLayout frame = new CheckableFrameLayout(c);
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			frame.setLayoutParams(params);
			frame.addView(convertView);
			convertView.setTag(holder);
			convertView = frame;
		} else {
			holder = (MediaHolder) ((CheckableFrameLayout) convertView).getChildAt(0).getTag();
		}

		// Only linkType 2 (video) and 3 (gallery) are handled; any other value leaves the holder's
		// views unchanged.
		switch (((MediaIssue) items.get(position)).linkType) {
			case 2:
				// The thumbnail is the guid's file name with ".jpg" appended; if that file is
				// missing, a placeholder drawable is shown.
				videoFile = new File(c.getExternalCacheDir() + "/" + folderName + "/video/"
						+ Utils.getFileName(((MediaIssue) items.get(position)).guid) + ".jpg");

				if (videoFile.exists()) {
					holder.image.setImageBitmap(bitmapLoader.decodeBitmap(videoFile, 1, true));
				} else {
					holder.image.setImageResource(R.drawable.video_placeholder);
				}

				// The video itself uses the same path without ".jpg"; if it exists, the icon
				// switches to the downloaded one.
				if (new File(c.getExternalCacheDir() + "/" + folderName + "/video/"
						+ Utils.getFileName(((MediaIssue) items.get(position)).guid)).exists()) {
					holder.icon.setImageResource(R.drawable.icon_downloaded);
				} else {
					holder.icon.setImageResource(R.drawable.icon_download);
				}

				holder.title.setText(((MediaIssue) items.get(position)).title);
				break;

			case 3:
				// A gallery's thumbnail is its first page file (page index 0) inside the gallery
				// folder, and the row is titled with galleryName.
				galleryFile = new File(c.getExternalCacheDir().toString() + "/" + folderName + "/gallery/"
						+ ((MediaIssue) items.get(position)).galleryName + "/" + DeviceUtils.pageFileName(0));
				holder.image.setImageBitmap(bitmapLoader.decodeBitmap(galleryFile, 2, true));
				holder.title.setText(((MediaIssue) items.get(position)).galleryName);
				holder.icon.setImageResource(R.drawable.icon_gallery);
				break;
		}
		return convertView;
	}
}
