package com.app.res;

import com.app.main.R;

/**
 * The app's drawable resource ids, one constant for each name the code reads.
 */
public final class DrawableRes {
	public static final int defaultCover = R.drawable.default_cover;
	public static final int dialog_icon = R.drawable.dialog_icon;
	public static final int icon_download = R.drawable.icon_download;
	public static final int icon_downloaded = R.drawable.icon_downloaded;
	public static final int icon_gallery = R.drawable.icon_gallery;
	public static final int leftIcon = R.drawable.left_icon;
	public static final int page_placeholder = R.drawable.page_placeholder;
	public static final int rightIcon = R.drawable.right_icon;
	public static final int video_placeholder = R.drawable.video_placeholder;
}
