package com.app.res;

import com.app.main.R;

/**
 * The app's menu resource ids, one constant for each name the code reads.
 */
public final class MenuRes {
	public static final int bookmark_page_context = R.menu.bookmark_page_context;
	public static final int bookmark_pages_options = R.menu.bookmark_pages_options;
	public static final int bookmarks_actions = R.menu.bookmarks_actions;
	public static final int issue_context = R.menu.issue_context;
	public static final int library_issues = R.menu.library_issues;
	public static final int media_context = R.menu.media_context;
	public static final int multimedia_items = R.menu.multimedia_items;
}
