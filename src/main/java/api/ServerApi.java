/*
 * HTTP client for the app's server. Each public method builds name/value pairs and goes through
 * call, which encodes them, sends a GET or POST to the configured base URL and parses the whole
 * reply as one JSON object. account puts the stored credentials in front of the pairs; ok reduces
 * a reply to its "ok" flag; issues turns the "issues" array into IssueObject items. store writes
 * an array into a local table inside one transaction. Each call blocks on the network.
 */
package api;

import account.AccountUtils;
import account.Credentials;

import analytics.AnalyticsTracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.issues.IssueDatabaseHelper;

import com.app.main.R;

import customobjects.CrossPromoObject;
import customobjects.IssueObject;

import downloaders.DownloadConfirmListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's client for the store server: form-encoded requests, JSON answers. The base URL is the
 * "server_url" preference, else the server_url string. Failures give false or null.
 */
public final class ServerApi {
	/**
	 * Its context serves the methods that take no Context argument.
	 */
	final AnalyticsTracker tracker;

	public ServerApi(AnalyticsTracker tracker) {
		this.tracker = tracker;
	}

	/** Sends path with the given name/value pairs (query for GET, body for POST); null on any failure. */
	static JSONObject call(Context ctx, boolean post, String path, String... pairs) {
		try {
			StringBuilder params = new StringBuilder();
			// Pairs alternate name and value. An odd count or a null value throws inside the try,
			// and the method returns null.
			for (int i = 0; i < pairs.length; i += 2) {
				// Only values are URL-encoded and names go in as given; ("guid", "a b") becomes
				// guid=a+b.
				params.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			// The preference is read on every request, so a changed server URL applies from the
			// next call.
			String base = PreferenceManager.getDefaultSharedPreferences(ctx).getString("server_url", ctx.getString(R.string.server_url));
			// For GET the pairs form the query string, and with no pairs the URL ends in a bare
			// "?". For POST the URL is just base plus path.
			HttpURLConnection connection = (HttpURLConnection) new URL(base + path + (post ? "" : "?" + params)).openConnection();
			// A connect attempt fails after 15 s and a stalled read after 30 s; both reach the
			// catch and give null.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (post) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(params.toString().getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or more makes getInputStream throw, so error replies also come back
			// as null.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			DownloadConfirmListener.copyStream(in, buffer);
			in.close();
			// The reply must be one JSON object; an array or any other text fails to parse and
			// yields null.
			return new JSONObject(buffer.toString("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Like call, with the stored username and password added. */
	static JSONObject account(Context ctx, boolean post, String path, String... pairs) {
		Credentials c = AccountUtils.loadCredentials(ctx);
		// The caller's pairs are shifted four slots right, so username and password are sent
		// first.
		String[] all = new String[pairs.length + 4];
		System.arraycopy(pairs, 0, all, 4, pairs.length);
		all[0] = "username";
		all[1] = c.username;
		all[2] = "password";
		all[3] = c.password;
		return call(ctx, post, path, all);
	}

	static Boolean ok(JSONObject answer) {
		// Never returns null; a null reply or a missing "ok" key both count as false.
		return Boolean.valueOf(answer != null && answer.optBoolean("ok"));
	}

	static ArrayList issues(Context ctx, JSONObject answer) {
		if (answer == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		JSONArray array = answer.optJSONArray("issues");
		// Every issue gets the same issue_label string as its issueInfo.
		String label = ctx.getString(R.string.issue_label);
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			// Missing keys fall back to the opt defaults (empty text, 0, false), so an incomplete
			// entry still yields an issue.
			list.add(new IssueObject(o.optString("title"), o.optString("guid"), label, o.optString("synopsis"), o.optInt("pages"),
					o.optInt("previewpages"), o.optInt("issueno"), o.optString("coverurl"), o.optInt("price"), o.optString("sku"),
					o.optBoolean("purchased"), o.optInt("categoryorder"), o.optString("category")));
		}
		return list;
	}

	/** Replaces the issue's rows in table with the answer's array key (object keys are the column names). */
	static boolean store(Context ctx, String table, String guid, JSONObject answer, String key) {
		if (answer == null) {
			return false;
		}
		JSONArray rows = answer.optJSONArray(key);
		SQLiteDatabase db = new IssueDatabaseHelper(ctx).getWritableDatabase();
		// An exception before setTransactionSuccessful rolls back the delete as well, leaving the
		// old rows in place.
		db.beginTransaction();
		try {
			// The issue's old rows are removed first, so fetching again replaces them instead of
			// adding duplicates.
			db.delete(table, "issueguid = ?", new String[] { guid });
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.optJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("issueguid", guid);
				// Each JSON key becomes a column name. A key with no matching column makes insert
				// skip that row, which insert reports by returning -1.
				for (Iterator k = row.keys(); k.hasNext();) {
					String column = (String) k.next();
					// Every value is stored as text; SQLite's column affinity turns numeric text
					// into numbers for INTEGER and REAL columns.
					values.put(column, row.optString(column));
				}
				db.insert(table, null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
		// Returns true even when single inserts failed, because insert reports failure by its
		// return value, not by an exception.
		return true;
	}

	public Boolean login(Context ctx, String username, String password) {
		return ok(call(ctx, true, "api/login", "username", username, "password", password));
	}

	public Boolean createAccount(Context ctx, String name, String surname, String email, String password, boolean terms,
			boolean newsletter) {
		return ok(call(ctx, true, "api/account", "name", name, "surname", surname, "email", email, "password", password,
				"terms", String.valueOf(terms), "newsletter", String.valueOf(newsletter)));
	}

	/** Free issues not yet in the account's library (all free issues when all is true); null on failure. */
	public ArrayList getFreeIssues(Context ctx, boolean all) {
		return issues(ctx, account(ctx, false, "api/free", "all", String.valueOf(all)));
	}

	public boolean addFreeIssue(Context ctx, String guid, boolean download, String code) {
		return ok(account(ctx, true, "api/free/add", "guid", guid)).booleanValue();
	}

	public ArrayList getLibrary(Context ctx) {
		return issues(ctx, account(ctx, false, "api/library"));
	}

	public ArrayList getStoreIssues(Context ctx) {
		return issues(ctx, account(ctx, false, "api/store"));
	}

	public Boolean registerTempId(Context ctx, String androidId) {
		// POSTs to the same endpoint that checkAndroidId reads with GET.
		return ok(call(ctx, true, "api/tempid", "androidid", androidId));
	}

	public Boolean checkAndroidId(String androidId) {
		return ok(call(tracker.context, false, "api/tempid", "androidid", androidId));
	}

	public void cacheCredentials(Context ctx, String username, String password) {
		// commit() writes the two values synchronously before returning.
		PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("username", username)
				.putString("password", password).commit();
	}

	public ArrayList getCrossPromos(String source) {
		// Sent without credentials, using the tracker's context.
		JSONObject answer = call(tracker.context, false, "api/promos", "source", source);
		if (answer == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		JSONArray array = answer.optJSONArray("promos");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			list.add(new CrossPromoObject(o.optString("target"), o.optInt("kind"), o.optString("imageurl")));
		}
		return list;
	}

	public void fetchContents(Context ctx, String guid) {
		// Replaces the issue's article rows with the reply's "articles" array; unlike fetchLinks,
		// it returns nothing.
		store(ctx, "articles", guid, call(ctx, false, "api/contents", "guid", guid), "articles");
	}

	public boolean fetchLinks(Context ctx, String guid) {
		// The reply's "links" objects become hotspots rows, so their keys must be hotspot columns
		// such as linkleft or linktype.
		return store(ctx, "hotspots", guid, call(ctx, false, "api/links", "guid", guid), "links");
	}

	public void submitIssue(Context ctx, IssueObject issue) {
		// The reply is discarded, so the caller cannot tell whether the submit succeeded.
		account(ctx, true, "api/submit", "guid", issue.guid);
	}
}
