package customobjects;

/**
 * A bookmarked page; page is the 0-based page as stored (spread * 2 in dual-page mode).
 */
public class PageItem {
	public int page;
	public String issueGuid;
	public String issueName;
	public String title;
}
