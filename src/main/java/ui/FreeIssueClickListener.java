/*
 * Stores the tapped grid position in FreeIssue.selectedPosition, so it is set before
 * requestFreeIssue runs.
 */
package ui;

import android.view.View;
import android.widget.AdapterView;

final class FreeIssueClickListener implements AdapterView.OnItemClickListener {
	final FreeIssue owner;

	FreeIssueClickListener(FreeIssue owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedPosition = position;
		FreeIssue.requestFreeIssue(owner);
	}
}
