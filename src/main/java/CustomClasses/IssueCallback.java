/*
 * Callback that receives the issue a user picked from a list.
 */
package CustomClasses;

import customobjects.IssueObject;

public interface IssueCallback {
    void onIssueSelected(IssueObject issue);
}
