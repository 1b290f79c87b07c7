package ui;

import android.content.DialogInterface;

import customobjects.IssueObject;

// OK downloads the issue at contextPosition even though isDownloadAllowed said no.
final class ConfirmListener implements DialogInterface.OnClickListener {
	final LibraryIssues owner;

	ConfirmListener(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Other buttons do nothing; contextPosition is read when OK is pressed, not when the
		// dialog opened.
		if (which == DialogInterface.BUTTON_POSITIVE)
			owner.downloadIssue((IssueObject) owner.issuesGrid.getItemAtPosition(owner.contextPosition), false);
	}
}
