package testutil;

import api.ServerApi;

import app.issues.IssueDatabase;

import customobjects.IssueObject;

import java.io.File;
import java.util.ArrayList;

/** Store issues as the app gets them, saved to the library like LibraryUpdateTask does, and their cache files. */
public final class StoreIssues {
	public static IssueObject issue(String guid) {
		// Fetches the whole store list from the server on every call.
		for (Object o : new ServerApi(null).getStoreIssues(TestStore.app())) {
			if (((IssueObject) o).guid.equals(guid)) {
				return (IssueObject) o;
			}
		}
		// An unknown guid fails the test with the guid as the message.
		throw new AssertionError(guid);
	}

	public static IssueObject saved(String guid) {
		IssueObject i = issue(guid);
		save(i);
		return i;
	}

	public static ArrayList<IssueObject> saveAll() {
		ArrayList<IssueObject> issues = new ServerApi(null).getStoreIssues(TestStore.app());
		for (IssueObject i : issues) {
			save(i);
		}
		return issues;
	}

	private static void save(IssueObject i) {
		// Opens and closes the database for each issue.
		IssueDatabase db = new IssueDatabase(TestStore.app()).open();
		db.saveIssue(i.title, i.guid, i.pageCount, i.previewPageCount, i.description, i.coverUrl, i.issueNumber, i.purchased,
				i.price, i.sku, i.filterId, i.filterName);
		db.close();
	}

	/** The file at path under the issue's cache folder. */
	public static File file(IssueObject issue, String path) {
		// The cache folder is named after the issue title, not the guid.
		return new File(TestStore.app().getExternalCacheDir(), issue.title + "/" + path);
	}

	/** Writes the low and high files of pages from..to-1. */
	public static void pages(IssueObject issue, int from, int to) throws Exception {
		for (int i = from; i < to; i++) {
			for (String size : new String[] {"low/", "high/"}) {
				// For example, from 0 to 2 gives low/0000.jpg, high/0000.jpg, low/0001.jpg and
				// high/0001.jpg, all as empty files.
				File f = file(issue, size + String.format("%04d.jpg", i));
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
		}
	}
}
