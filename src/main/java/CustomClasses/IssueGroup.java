/*
 * Holds one page for CatIssueHListView: the shared filterId, the first issue's title and the
 * issues in it.
 */
package CustomClasses;

import java.util.ArrayList;

final class IssueGroup {
    public int groupId;
    public String title;
    public ArrayList items;
    final CatIssueHListView owner;


    private IssueGroup(CatIssueHListView owner) {
        this.owner = owner;
    }

    IssueGroup(CatIssueHListView owner, byte flag) {
        this(owner);
    }
}
