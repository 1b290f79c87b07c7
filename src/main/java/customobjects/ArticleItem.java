package customobjects;

/**
 * An entry of an issue's contents; pageNumber is 1-based.
 */
public class ArticleItem {
	/**
	 * Subtract one to get the 0-based index that pageFileName takes.
	 */
	public int pageNumber;
	public String title;
	public String description;
}
