package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

// Receives the download service's status messages and refreshes the grid cells.
final class DownloadHandler extends Handler {
	final LibraryIssues owner;

	DownloadHandler(LibraryIssues owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message m) {
		Bundle b = m.getData();
		// The adapter stays null while the library is empty.
		if (owner.adapter == null)
			return;
		// These key spellings must match the sender's exactly, or the values come back null.
		owner.adapter.setSelectedTitles(b.getStringArrayList("queuedissues"));
		owner.adapter.setCurrentTitle(b.getString("dowloadingtitle"));
		owner.adapter.notifyDataSetChanged();
	}
}
