/*
 * Shows issues whose downloadState is not above zero as grid or list cells, each with a cover, a
 * title, an optional description and a download progress overlay. Construction and setItems both
 * run reloadItems, which prunes the list in place, replaces progressMap and starts a
 * ProgressPrefetchTask. That task fills the map by position in the background and then calls
 * notifyDataSetChanged. Each getView binds a new or recycled cell, runs applyProgressViews against
 * the current map, asks the static ImageLoader for the cover and starts a ProgressUpdateTask for
 * that row. setCurrentTitle and setSelectedTitles decide which status label a row with progress
 * shows.
 */
package adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import CustomClasses.CheckableFrameLayout;

import com.app.main.R;

import customobjects.IssueObject;

import downloaders.ImageLoader;

import app.dialogs.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public final class DownloadListAdapter extends BaseAdapter {

	/**
	 * Issue objects shown by the adapter; package-visible, like context and progressMap, because
	 * ProgressPrefetchTask reads them directly.
	 */
	ArrayList items;
	Context context;
	/**
	 * Maps a row position (Integer) to its download percent; rows missing from it are drawn as
	 * having no progress.
	 */
	HashMap progressMap;

	/**
	 * Titles queued for download; a row whose title matches any of them shows the selected status.
	 */
	private ArrayList selectedTitles;
	private String currentTitle;
	/**
	 * 0 inflates the grid cell; any other value inflates the list cell, which also has a
	 * description line.
	 */
	public int mode;
	private LayoutInflater inflater;
	/**
	 * Shared by all instances and replaced by each constructor call.
	 */
	private static ImageLoader imageLoader;

	/**
	 * Prunes and restarts the prefetch before notifying, so the first redraw uses the filtered
	 * list and an empty progress map.
	 */
	public final void setItems(final ArrayList items) {
		this.items = items;
		reloadItems();
		notifyDataSetChanged();
	}

	public DownloadListAdapter(final Context c, final int mode, final ArrayList items) {
		this.mode = mode;
		this.items = items;
		context = c;

		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, 1, false);

		// Runs the same pruning and prefetch as setItems; the list passed in is modified in place.
		reloadItems();
	}

	/**
	 * Removes items with a positive download state and starts fetching
	 * the progress of the remaining ones.
	 */
	@SuppressLint("UseSparseArrays")
	private void reloadItems() {
		final Iterator<IssueObject> iterator = items.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().downloadState > 0) {
				iterator.remove();
			}
		}

		// A fresh map drops positions of the old list, which would otherwise point at different
		// issues once rows were removed.
		progressMap = new HashMap();
		new ProgressPrefetchTask(this).execute();
	}

	public final void setSelectedTitles(final ArrayList selectedTitles) {
		this.selectedTitles = selectedTitles;
	}

	/**
	 * Title of the issue now downloading
	 */
	public final void setCurrentTitle(final String currentTitle) {
		this.currentTitle = currentTitle;
	}

	public static void warmUp() {
	}

	/**
	 * After clearing, every row falls into the no-entry branch of applyProgressViews (layout
	 * hidden, cover dimmed) until the map is filled again.
	 */
	public final void clearProgress() {
		progressMap.clear();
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
		DownloadHolder holder;

		// New cells are wrapped in a CheckableFrameLayout; the holder is tagged on the inflated
		// child, not on the frame that is returned.
		if (convertView == null) {
			holder = new DownloadHolder(this);

			if (mode == 0) {
				convertView = inflater.inflate(R.layout.grid_item, null);
			} else {
				convertView = inflater.inflate(R.layout.list_item, null);
				// Only the list layout has a description view; in grid mode extra stays null and
				// the description is skipped below.
				holder.extra = (TextView) convertView.findViewById(R.id.item_description);
			}

			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.item_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.percentText = (TextView) convertView.findViewById(R.id.percent_text);
			holder.progressLayout = (LinearLayout) convertView.findViewById(R.id.progress_layout);

			final CheckableFrameLayout frame = new CheckableFrameLayout(context);
			final AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			frame.setLayoutParams(params);
			frame.addView(convertView);
			convertView.setTag(holder);
			convertView = frame;
		} else {
			// A recycled view is a frame built by the branch above, so the holder sits on its
			// first child.
			holder = (DownloadHolder) ((CheckableFrameLayout) convertView).getChildAt(0).getTag();
		}

		// Draws progress from the map at once; the ProgressUpdateTask started below is given the
		// same views for this row.
		applyProgressViews(position, holder.statusText, holder.progressLayout, holder.percentText, holder.image);

		if (imageLoader != null) {
			ImageLoader.loadImage(((IssueObject) items.get(position)).coverUrl, holder.image, true, true, false);
		}

		new ProgressUpdateTask(this, position, holder.statusText, holder.progressLayout, holder.percentText,
				holder.image).execute();

		holder.titleText.setText(((IssueObject) items.get(position)).title);
		if (holder.extra != null) {
			holder.extra.setText(((IssueObject) items.get(position)).description);
		}

		return convertView;
	}

	/**
	 * Lets callers refresh one row's progress views outside getView, using the views they hold for
	 * that row.
	 */
	public final void updateProgress(final int position, final TextView statusText, final LinearLayout progressLayout,
			final TextView percentText, final ImageView issueImage) {
		new ProgressUpdateTask(this, position, statusText, progressLayout, percentText, issueImage).execute();
	}

	/**
	 * Display different views depending on progress element value
	 * and items title.
	 */
	final void applyProgressViews(final int position, final TextView statusText, final LinearLayout progressLayout,
	        final TextView percentText, final ImageView issueImage) {
		// Picks one of four states from progressMap. With no entry, the layout is hidden and the
		// cover dimmed. With 0, the layout is shown with the current or selected status. Below 99,
		// the percent and status are shown. At 99 and above, the layout is hidden and the cover is
		// fully opaque. For example, 42 for the issue equal to currentTitle shows the current
		// status, "42%" and a dimmed cover. Any exception is printed, and the views keep whatever
		// was set before it.
		try {
			boolean isCurrent = false;
			boolean isSelected = false;

			// True for the issue now downloading.
			if ((currentTitle != null) && currentTitle.equals(((IssueObject) items.get(position)).title)) {
				isCurrent = true;
			}

			if (selectedTitles != null) {
				// Keeps scanning after a match; the only result is whether any title equals this
				// row's title.
				for (final String title : (ArrayList<String>) selectedTitles) {
					if (title.equals(((IssueObject) items.get(position)).title)) {
						isSelected = true;
					}
				}
			}

			if (progressMap.containsKey(position) == true) {
				// A zero entry means the download has not advanced yet.
				if (((Integer) progressMap.get(position)) == 0) {
					if (isCurrent == true) {
						if (statusText != null) {
							statusText.setText(R.string.status_current);
						}
						if (progressLayout != null) {
							progressLayout.setVisibility(View.VISIBLE);
						}
						if (percentText != null) {
							percentText.setText(progressMap.get(position) + "%");
						}
					} else if (isSelected == true) {
						if (statusText != null) {
							statusText.setText(R.string.status_selected);
						}
						if (progressLayout != null) {
							progressLayout.setVisibility(View.VISIBLE);
						}
						// A selected row that has not started shows no percent.
						if (percentText != null) {
							percentText.setText("");
						}
					} else {
						if (progressLayout != null) {
							progressLayout.setVisibility(View.VISIBLE);
						}
						if (percentText != null) {
							percentText.setText(progressMap.get(position) + "%");
						}
					}

					if (issueImage != null) {
						// Low-resource devices use the float View alpha (0.0 to 1.0); other
						// devices use the integer ImageView alpha (0 to 255), where 100 also dims
						// the cover.
						if (DeviceUtils.isLowResourceDevice() == true) {
							issueImage.setAlpha(0.6F);
						} else {
							issueImage.setAlpha(100);
						}
					}
				} else if (((Integer) progressMap.get(position)) < 99) {
					if (statusText != null) {
						// Unlike the zero case, a row that is neither current nor selected keeps
						// whatever status text its view already had.
						if (isCurrent == true) {
							statusText.setText(R.string.status_current);
						} else if (isSelected == true) {
							statusText.setText(R.string.status_selected);
						}
					}

					if (issueImage != null) {
						if (DeviceUtils.isLowResourceDevice() == true) {
							issueImage.setAlpha(0.6F);
						} else {
							issueImage.setAlpha(100);
						}
					}

					if (percentText != null) {
						percentText.setText(progressMap.get(position) + "%");
					}

					if (progressLayout != null) {
						progressLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (progressLayout != null) {
						progressLayout.setVisibility(View.GONE);
					}

					if (issueImage != null) {
						if (DeviceUtils.isLowResourceDevice() == true) {
							issueImage.setAlpha(1.0F);
						} else {
							issueImage.setAlpha(255);
						}
					}
				}
			} else {
				if (progressLayout != null) {
					progressLayout.setVisibility(View.GONE);
				}

				if (issueImage != null) {
					if (DeviceUtils.isLowResourceDevice() == true) {
						issueImage.setAlpha(0.6F);
					} else {
						issueImage.setAlpha(100);
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
