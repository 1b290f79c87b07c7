package ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.dialogs.AlertDialogs;
import app.dialogs.DeviceUtils;

import com.app.res.IdRes;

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
		this.owner.selectedPosition = position;
		final ImageView cover = (ImageView)view.findViewById(IdRes.issue_cover);
		final IssueObject issue = (IssueObject)this.owner.gridView.getItemAtPosition(position);
		if (IssueAccessChecker.checkAccess(this.owner.context.getApplicationContext(), issue.name, issue.edition) >= 99)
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
					if (!this.owner.downloads.isDownloaded(issue.id))
					{
						this.owner.openIssue((IssueObject)this.owner.gridView.getItemAtPosition(this.owner.selectedPosition), false);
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
					AlertDialogs.showRetryDialog(this.owner.context, this.owner.retryListener);
				}
			}
			else
			{
				AlertDialogs.showLoadError(this.owner.context);
			}
		}
	}
}
