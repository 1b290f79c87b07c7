/*
 * Item click handler that passes the tapped issue to the view's callback.
 */
package CustomClasses;

import android.view.View;
import android.widget.AdapterView;

import customobjects.IssueObject;

/**
 * Hands a tapped issue of CatIssueHListView's list to its callback.
 */
final class IssueClickListener implements AdapterView.OnItemClickListener {
    final CatIssueHListView view;


    IssueClickListener(CatIssueHListView view) {
        this.view = view;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The cast requires the list's adapter to hold IssueObject items; callback is read at
        // click time.
        view.callback.onIssueSelected((IssueObject) parent.getItemAtPosition(position));
    }
}
