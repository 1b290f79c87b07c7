package com.app.res;

import com.app.main.R;

/**
 * The app's id resource ids, one constant for each name the code reads.
 */
public final class ViewIds {
	public static final int notificationImage = R.id.notificationImage;
	public static final int notificationTitle = R.id.notificationTitle;
	public static final int progressBar = R.id.progressBar;
	public static final int progressText = R.id.progressText;
}
