/*
 * Shows a list of issues one group at a time, where issues with the same filterId form a group
 * titled after its first issue. setIssues builds the groups, and updateView shows the group at the
 * shared index position, with prev and next buttons stepping through the groups. The buttons are
 * hidden at either end, and onClick repeats the same bounds checks before moving.
 */
package CustomClasses;

import adapters.SelectableIssueAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.main.R;

import customobjects.IssueObject;

import java.util.ArrayList;
import java.util.Iterator;

public class CatIssueHListView extends RelativeLayout implements View.OnClickListener {
    /**
     * Index into groups of the group on screen; it is kept as a number across setIssues calls, not
     * matched to a groupId, so after regrouping it may point at a different group.
     */
    int position = 0;
    IssueCallback callback;
    private HorizontalListView list;
    private SelectableIssueAdapter listAdapter;
    private Button prevButton, nextButton;
    private TextView titleView;
    ArrayList groups;
    private ArrayList issues;


    public CatIssueHListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Skipped in the layout editor, where nothing is inflated or wired.
        if (!isInEditMode()) {
            try {
                LayoutInflater.from(context).inflate(R.layout.custom_cat, this, true);
            }
            catch (Exception e) {
            }

            prevButton = findViewById(R.id.cat_prev);
            nextButton = findViewById(R.id.cat_next);
            list = findViewById(R.id.cat_list);
            titleView = findViewById(R.id.cat_title_text);

            prevButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            list.setOnItemClickListener(new IssueClickListener(this));
        }
    }

    public final void setCallback(IssueCallback callback) {
        this.callback = callback;
    }

    public final void setIssues(ArrayList issues) {
        this.issues = issues;

        try {
            // Groups are rebuilt from scratch, in order of first appearance: filterIds 5, 7, 5
            // give group 5 with issues 0 and 2, titled from issue 0, then group 7 with issue 1.
            groups = new ArrayList();

            for (int a = 0; a < this.issues.size(); a++) {

                IssueObject issue = (IssueObject) this.issues.get(a);
                int groupId = issue.filterId;
                IssueGroup group = null;

                for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
                    IssueGroup issueGroup = (IssueGroup) iterator.next();

                    if (issueGroup.groupId == groupId) {
                        group = issueGroup;
                        break;
                    }
                }

                if (group == null) {
                    group = new IssueGroup(this, (byte) 0);
                    group.groupId = groupId;
                    group.title = issue.title;
                    group.items = new ArrayList();
                    groups.add(group);
                }
                group.items.add(issue);
            }
        }
        catch (Exception e) {
        }

        // position keeps its group while that group still exists, else goes back to the first.
        if (position >= groups.size()) {
            position = 0;
        }
        updateView();
    }

    /**
     * A new adapter is made on every page change. With one group both buttons are hidden; with no
     * groups get(0) throws and the catch leaves the previous page on screen.
     */
    private void updateView() {
        try {
            listAdapter = new SelectableIssueAdapter(getContext(), ((IssueGroup) groups.get(position)).items);
            list.setAdapter(listAdapter);
            titleView.setText(((IssueGroup) groups.get(position)).title);

            if (position == 0) {
                prevButton.setVisibility(INVISIBLE);
            }
            else {
                prevButton.setVisibility(VISIBLE);
            }

            if (position == groups.size() - 1) {
                nextButton.setVisibility(INVISIBLE);
            }
            else {
                nextButton.setVisibility(VISIBLE);
            }
        }
        catch (Exception e) {
        }
    }

    public void onClick(View v) {
        if (v.getId() == R.id.cat_prev) {

            if (position > 0) {
                position--;
                updateView();
            }
        }
        else if (v.getId() == R.id.cat_next && position < groups.size() - 1) {
            position++;
            updateView();
        }
    }

}
