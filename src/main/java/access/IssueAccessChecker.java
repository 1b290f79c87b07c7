/*
 * Static checks on an issue's local folder under the external cache dir: page images go in low/
 * and high/ subfolders, media in video/. getDownloadProgress reads the page count from the issue
 * database and counts the pages that have both files. The size helpers walk the folder tree and
 * format the byte total as megabytes.
 */
package access;

import android.content.Context;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Environment;

import app.dialogs.DeviceUtils;
import app.issues.IssueDatabase;

import utils.Utils;

import java.io.File;
import java.util.Locale;

/**
 * Tells what of an issue is on the device: files live in getExternalCacheDir()/<issue title>/.
 */
public final class IssueAccessChecker {

	/**
	 * Returns 0..100: the share of pages whose low and high files both exist (99 or more is complete).
	 */
	public static int getDownloadProgress(Context ctx, String title, String guid) {
		final File folder = new File(ctx.getExternalCacheDir(), title);
		if (!folder.exists()) {
			return 0;
		}
		// The database is closed in finally even when the guid has no row; a missing row surfaces
		// as CursorIndexOutOfBoundsException and gives 0.
		final IssueDatabase db = new IssueDatabase(ctx).open();
		int pageCount;
		try {
			pageCount = db.getIssue(guid).pageCount;
		} catch (CursorIndexOutOfBoundsException e) {
			return 0;
		} finally {
			db.close();
		}
		int done = 0;
		for (int i = 0; i < pageCount; i++) {
			final String name = DeviceUtils.pageFileName(i);
			if (new File(folder, "low/" + name).exists() && new File(folder, "high/" + name).exists()) {
				done++;
			}
		}
		// Integer division rounds down, so 7 of 9 pages gives 77; a page count of 0 returns 0
		// instead of dividing.
		return pageCount > 0 ? done * 100 / pageCount : 0;
	}

	public static boolean isPageAvailable(Context ctx, String title, int page) {
		// Only the low-resolution file counts as available; a negative page is rejected before any
		// file name is built.
		return page >= 0 && new File(ctx.getExternalCacheDir(), title + "/low/"
				+ DeviceUtils.pageFileName(page)).exists();
	}

	public static boolean isMediaDownloaded(Context ctx, String title, String mediaGuid) {
		return mediaFile(ctx, title, mediaGuid).exists();
	}

	public static String getMediaSizeMb(Context ctx, String title, String mediaGuid) {
		return toMb(mediaFile(ctx, title, mediaGuid).length());
	}

	public static String getSizeMb(Context ctx, String title) {
		return toMb(size(new File(ctx.getExternalCacheDir(), title)));
	}

	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static File mediaFile(Context ctx, String title, String mediaGuid) {
		return new File(ctx.getExternalCacheDir(), title + "/video/" + Utils.getFileName(mediaGuid));
	}

	private static long size(File f) {
		final File[] files = f.listFiles();
		// listFiles returns null for a plain file or a missing path; length() then gives the file
		// size, or 0 when the path is missing.
		if (files == null) {
			return f.length();
		}
		long total = 0;
		for (File child : files) {
			total += size(child);
		}
		return total;
	}

	private static String toMb(long bytes) {
		// Divides by 2^20 and prints one decimal with a dot separator; 3670016 bytes gives 3.5.
		return String.format(Locale.US, "%.1f", bytes / 1048576.0);
	}
}
