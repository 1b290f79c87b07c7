/*
 * Handles the library's no-connection dialog. Any other button only lets the dialog close, and the
 * retry passes false to downloadIssue, as ConfirmListener does.
 */
package ui;

import android.content.DialogInterface;

import customobjects.IssueObject;

// OK retries the download of the issue at contextPosition.
final class NoConnectionListener implements DialogInterface.OnClickListener {
	final LibraryIssues owner;

	NoConnectionListener(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE)
			owner.downloadIssue((IssueObject) owner.issuesGrid.getItemAtPosition(owner.contextPosition), false);
	}
}
