package testutil;

import api.ServerApi;
import app.issues.IssueDatabase;
import customobjects.IssueObject;

import java.util.ArrayList;

/** Store data in the app's database, as the library update puts it there. */
public final class T4Util {
	public static ArrayList<IssueObject> saveStoreIssues() {
		ArrayList<IssueObject> issues = new ServerApi(null).getStoreIssues(TestStore.app());
		IssueDatabase db = new IssueDatabase(TestStore.app()).open();
		for (IssueObject i : issues)
			db.saveIssue(i.title, i.guid, i.pageCount, i.previewPageCount, i.description, i.coverUrl,
					i.issueNumber, i.purchased, i.price, i.sku, i.filterId, i.filterName);
		db.close();
		return issues;
	}
}
