package customobjects;

/**
 * An issue in the bookmark and multimedia lists; issueName is the issue's folder (its title), imageUrl
 * its coverUrl.
 */
public class BookmarkItem {
	public String issueGuid;
	public String issueName;
	/**
	 * BookmarkEditor and MagazineDatabase set this to issueName.
	 */
	public String title;
	public String imageUrl;
}
