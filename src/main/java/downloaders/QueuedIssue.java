package downloaders;

import customobjects.IssueObject;

/**
 * An issue in the download queue; equal by issue guid, as isQueued compares
 */
final class QueuedIssue {

	final IssueObject issue;

	QueuedIssue(DownloadService service, IssueObject issue){
		this.issue = issue;
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof QueuedIssue && ((QueuedIssue) o).issue.guid.equals(issue.guid);
	}

	@Override
	public final int hashCode() {
		return issue.guid.hashCode();
	}
}
