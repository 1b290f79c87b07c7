/*
 * Decides what tapping a library issue does. The tapped position is saved in the owner first. An
 * issue at 99 or more download progress opens in the reader, with a transition from its cover
 * where scene transitions are supported. Otherwise, when online and downloads are allowed, an
 * issue not yet queued in the download service starts downloading and a queued one opens the
 * reader. When downloads are not allowed a retry dialog appears, and when offline a load error
 * appears.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.dialogs.AlertDialogs;
import app.dialogs.DeviceUtils;

import com.app.main.R;

import customobjects.IssueObject;

import access.IssueAccessChecker;

import reader.ReadMagazine;

final class LibraryIssueClickListener implements AdapterView.OnItemClickListener
{
	final LibraryIssues owner;
	
	LibraryIssueClickListener(final LibraryIssues owner)
	{
		super();
		this.owner = owner;
	}
	
	@Override
	public final void onItemClick(final android.widget.AdapterView<?> parent, final View view, final int position, final long id)
	{
		// The position is stored first so it is set whichever branch runs below.
		this.owner.contextPosition = position;
		final ImageView cover = (ImageView)view.findViewById(R.id.item_image);
		final IssueObject issue = (IssueObject)this.owner.issuesGrid.getItemAtPosition(position);
		if (IssueAccessChecker.getDownloadProgress(this.owner.context.getApplicationContext(), issue.title, issue.guid) >= 99)
		{
			final Intent intent = new Intent(this.owner.context, ReadMagazine.class);
			intent.putExtra("issueobject", issue);
			if (DeviceUtils.supportsSceneTransitions())
			{
				this.owner.startActivity(intent, DeviceUtils.sceneTransitionOptions(cover));
			}
			else
			{
				this.owner.startActivity(intent);
			}
		}
		else
		{
			if (DeviceUtils.isOnline(this.owner.context.getApplicationContext()))
			{
				if (DeviceUtils.isDownloadAllowed(this.owner.context.getApplicationContext()))
				{
					// A missing download service counts as not queued, so the download path is
					// taken.
					if (this.owner.downloadService == null || !this.owner.downloadService.isQueued(issue.guid))
					{
						this.owner.downloadIssue(issue, false);
					}
					else
					{
						final Intent intent = new Intent(this.owner.context, ReadMagazine.class);
						intent.putExtra("issueobject", issue);
						if (DeviceUtils.supportsSceneTransitions())
						{
							this.owner.startActivity(intent, DeviceUtils.sceneTransitionOptions(cover));
						}
						else
						{
							this.owner.startActivity(intent);
						}
					}
				}
				else
				{
					AlertDialogs.showRetryDialog(this.owner.context, this.owner.confirmListener);
				}
			}
			else
			{
				AlertDialogs.showLoadError(this.owner.context);
			}
		}
	}
}
