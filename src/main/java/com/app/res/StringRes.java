package com.app.res;

import com.app.main.R;

/**
 * The app's string resource ids, one constant for each name the code reads.
 */
public final class StringRes {
	public static final int account_create_failed = R.string.account_create_failed;
	public static final int account_created = R.string.account_created;
	public static final int account_created_title = R.string.account_created_title;
	public static final int appName = R.string.app_name;
	public static final int bookmarked_pages = R.string.bookmarked_pages;
	public static final int cancel = R.string.cancel;
	public static final int choice_message = R.string.choice_message;
	public static final int choice_neutral = R.string.choice_neutral;
	public static final int choice_positive = R.string.choice_positive;
	public static final int choice_title = R.string.choice_title;
	public static final int confirm_message = R.string.confirm_message;
	public static final int confirm_title = R.string.confirm_title;
	public static final int creating_account = R.string.creating_account;
	public static final int delete_confirm_message = R.string.delete_confirm_message;
	public static final int download_queued = R.string.download_queued;
	public static final int download_started = R.string.download_started;
	public static final int error_message = R.string.error_message;
	public static final int error_prefix = R.string.error_prefix;
	public static final int error_title = R.string.error_title;
	public static final int exit_confirm_message = R.string.exit_confirm_message;
	public static final int form_incomplete = R.string.form_incomplete;
	public static final int help_tip_text = R.string.help_tip_text;
	public static final int help_tip_title = R.string.help_tip_title;
	public static final int info_message = R.string.info_message;
	public static final int info_title = R.string.info_title;
	public static final int invalid_email = R.string.invalid_email;
	public static final int issue_label = R.string.issue_label;
	public static final int licenses_text = R.string.licenses_text;
	public static final int loading = R.string.loading;
	public static final int logging_in = R.string.logging_in;
	public static final int login_failed_message = R.string.login_failed_message;
	public static final int login_failed_title = R.string.login_failed_title;
	public static final int login_successful = R.string.login_successful;
	public static final int media_download_started = R.string.media_download_started;
	public static final int multimedia_tip_text = R.string.multimedia_tip_text;
	public static final int multimedia_tip_title = R.string.multimedia_tip_title;
	public static final int multimedia_title = R.string.multimedia_title;
	public static final int network_error_message = R.string.network_error_message;
	public static final int not_downloaded = R.string.not_downloaded;
	public static final int offline_tip_text = R.string.offline_tip_text;
	public static final int offline_tip_title = R.string.offline_tip_title;
	public static final int ok = R.string.ok;
	public static final int page = R.string.page;
	public static final int password_mismatch = R.string.password_mismatch;
	public static final int purchase_error_message = R.string.purchase_error_message;
	public static final int purchase_tip_text = R.string.purchase_tip_text;
	public static final int purchase_tip_title = R.string.purchase_tip_title;
	public static final int question_title = R.string.question_title;
	public static final int required_field = R.string.required_field;
	public static final int retry_message = R.string.retry_message;
	public static final int retry_title = R.string.retry_title;
	public static final int status_current = R.string.status_current;
	public static final int status_selected = R.string.status_selected;
	public static final int sync_tip_text = R.string.sync_tip_text;
	public static final int sync_tip_title = R.string.sync_tip_title;
	public static final int toast_message = R.string.toast_message;
	public static final int tracker_app_name = R.string.tracker_app_name;
	public static final int tracker_app_version = R.string.tracker_app_version;
	public static final int trackingId = R.string.tracker_id;
	public static final int warning_message = R.string.warning_message;
	public static final int warning_title = R.string.warning_title;
	public static final int welcome_tip_text = R.string.welcome_tip_text;
	public static final int welcome_tip_title = R.string.welcome_tip_title;
}
