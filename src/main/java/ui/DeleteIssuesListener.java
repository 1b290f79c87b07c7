/*
 * After the dialog's positive button, deletes a downloaded issue, then clears the grid's download
 * progress, redraws the grid and updates the storage bar.
 */
package ui;

import android.content.DialogInterface;

import customobjects.IssueObject;

import java.io.File;

// Deletes the folder of the issue at contextPosition, getExternalCacheDir()/<title>/.
final class DeleteIssuesListener implements DialogInterface.OnClickListener {
	final LibraryIssues owner;

	DeleteIssuesListener(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE)
			return;
		IssueObject issue = (IssueObject) owner.issuesGrid.getItemAtPosition(owner.contextPosition);
		delete(new File(owner.getExternalCacheDir(), issue.title));
		owner.adapter.clearProgress();
		owner.adapter.notifyDataSetChanged();
		owner.updateStorageBar();
	}

	/**
	 * Children are removed before their folder, because File.delete fails on a non-empty
	 * directory; listFiles returns null for a plain file or a missing path, which ends the
	 * recursion.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}
}
