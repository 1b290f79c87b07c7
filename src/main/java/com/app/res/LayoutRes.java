package com.app.res;

import com.app.main.R;

/**
 * The app's layout resource ids, one constant for each name the code reads.
 */
public final class LayoutRes {
	public static final int about = R.layout.about;
	public static final int account_create = R.layout.account_create;
	public static final int account_main = R.layout.account_main;
	public static final int bookmarks = R.layout.bookmarks;
	public static final int bookmarks_magazines = R.layout.bookmarks_magazines;
	public static final int bookmarks_pages = R.layout.bookmarks_pages;
	public static final int downloadNotification = R.layout.download_notification;
	public static final int free_issue = R.layout.free_issue;
	public static final int free_issue_item = R.layout.free_issue_item;
	public static final int grid_item = R.layout.grid_item;
	public static final int library_issues = R.layout.library_issues;
	public static final int list_item = R.layout.list_item;
	public static final int magazine_grid_item = R.layout.magazine_grid_item;
	public static final int media_item = R.layout.media_item;
	public static final int multimedia_activity = R.layout.multimedia_activity;
	public static final int multimedia_items = R.layout.multimedia_items;
	public static final int multimedia_magazines = R.layout.multimedia_magazines;
	public static final int page_item = R.layout.page_item;
	public static final int refresh_action_view = R.layout.refresh_action_view;
	public static final int selectable_issue_item = R.layout.selectable_issue_item;
	public static final int tooltip_dialog = R.layout.tooltip_dialog;
}
