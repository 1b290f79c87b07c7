package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.dialogs.DeviceUtils;

import customobjects.IssueObject;

import downloaders.IssueDownloadThread;

import java.io.File;

/**
 * Fetches <coverUrl>/mid/NNNN.jpg for each preview page into the folder, skipping files already
 * there, and reports each page to the handler as int "page".
 */
final class PreviewDownloadThread extends Thread
{
	final IssueObject issue;
	final String folder;
	final Handler handler;
	
	PreviewDownloadThread(final IssueObject issue, final String folder, final Handler handler)
	{
		super();
		this.issue = issue;
		this.folder = folder;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		// With a previewPageCount of 0 no messages are sent.
		for (int i = 0; i < this.issue.previewPageCount; ++i)
		{
			try
			{
				IssueDownloadThread.fetch(this.issue.coverUrl + "/mid/" + DeviceUtils.pageFileName(i),
						new File(this.folder + DeviceUtils.pageFileName(i)));
			}
			catch (Exception e)
			{
				// The page stays missing; its placeholder shows.
			}
			// Sent whether or not the fetch worked, so the progress always reaches
			// previewPageCount and the pages report in order from 0.
			final Message message = this.handler.obtainMessage();
			final Bundle data = new Bundle();
			data.putInt("page", i);
			message.setData(data);
			this.handler.sendMessage(message);
		}
	}
}
