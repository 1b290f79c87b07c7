package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.dialogs.DeviceUtils;

import customobjects.IssueObject;

import downloaders.DownloadConfirmListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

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
		new File(this.folder).mkdirs();
		for (int i = 0; i < this.issue.previewPageCount; ++i)
		{
			final File file = new File(this.folder + DeviceUtils.pageFileName(i));
			if (!file.exists())
			{
				try
				{
					final InputStream in = new URL(this.issue.coverUrl + "/mid/" + DeviceUtils.pageFileName(i)).openStream();
					final OutputStream out = new FileOutputStream(file);
					DownloadConfirmListener.copyStream(in, out);
					in.close();
					out.close();
				}
				catch (Exception e)
				{
					// A partial file would be skipped next time.
					file.delete();
				}
			}
			final Message message = this.handler.obtainMessage();
			final Bundle data = new Bundle();
			data.putInt("page", i);
			message.setData(data);
			this.handler.sendMessage(message);
		}
	}
}
