package com.app.res;

import com.app.main.R;

/**
 * The app's id resource ids, one constant for each name the code reads.
 */
public final class IdRes {
	public static final int action_bookmark = R.id.action_bookmark;
	public static final int action_done = R.id.action_done;
	public static final int action_select_all = R.id.action_select_all;
	public static final int bookmarks_container = R.id.bookmarks_container;
	public static final int confirm_password = R.id.confirm_password;
	public static final int create_account_button = R.id.create_account_button;
	public static final int create_button = R.id.create_button;
	public static final int email = R.id.email;
	public static final int empty = R.id.empty;
	public static final int empty_view = R.id.empty_view;
	public static final int free_issue_list = R.id.free_issue_list;
	public static final int issue_cover = R.id.issue_cover;
	public static final int issue_image = R.id.issue_image;
	public static final int issue_progress_layout = R.id.issue_progress_layout;
	public static final int issue_subtitle = R.id.issue_subtitle;
	public static final int issue_title = R.id.issue_title;
	public static final int issues_grid = R.id.issues_grid;
	public static final int item_description = R.id.item_description;
	public static final int item_image = R.id.item_image;
	public static final int item_title = R.id.item_title;
	public static final int items_grid = R.id.items_grid;
	public static final int items_pane = R.id.items_pane;
	public static final int licenses_box = R.id.licenses_box;
	public static final int login_button = R.id.login_button;
	public static final int login_password = R.id.login_password;
	public static final int magazine_image = R.id.magazine_image;
	public static final int magazine_title = R.id.magazine_title;
	public static final int magazines_container = R.id.magazines_container;
	public static final int media_icon = R.id.media_icon;
	public static final int media_image = R.id.media_image;
	public static final int media_title = R.id.media_title;
	public static final int menu_delete = R.id.menu_delete;
	public static final int menu_download = R.id.menu_download;
	public static final int menu_help = R.id.menu_help;
	public static final int menu_refresh = R.id.menu_refresh;
	public static final int menu_view_mode_0 = R.id.menu_view_mode_0;
	public static final int menu_view_mode_1 = R.id.menu_view_mode_1;
	public static final int name = R.id.name;
	public static final int newsletter_checkbox = R.id.newsletter_checkbox;
	public static final int page_image = R.id.page_image;
	public static final int page_title = R.id.page_title;
	public static final int pages_container = R.id.pages_container;
	public static final int pages_grid = R.id.pages_grid;
	public static final int password = R.id.password;
	public static final int percent_text = R.id.percent_text;
	public static final int progress_layout = R.id.progress_layout;
	public static final int remove_bookmark = R.id.remove_bookmark;
	public static final int selected_check = R.id.selected_check;
	public static final int status_text = R.id.status_text;
	public static final int storage_bar = R.id.storage_bar;
	public static final int storage_free_bar = R.id.storage_free_bar;
	public static final int storage_free_text = R.id.storage_free_text;
	public static final int storage_used_bar = R.id.storage_used_bar;
	public static final int storage_used_text = R.id.storage_used_text;
	public static final int surname = R.id.surname;
	public static final int sync_tip = R.id.sync_tip;
	public static final int terms_checkbox = R.id.terms_checkbox;
	public static final int tooltip_checkbox = R.id.tooltip_checkbox;
	public static final int tooltip_text = R.id.tooltip_text;
	public static final int username = R.id.username;
	public static final int video_loading_layout = R.id.video_loading_layout;
}
