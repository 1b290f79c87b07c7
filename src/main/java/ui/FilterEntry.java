package ui;

// One entry of the action bar's category list; the list shows toString().
final class FilterEntry {
	final LibraryIssues owner;
	int filterId;
	String name;

	FilterEntry(LibraryIssues owner, int filterId, String name) {
		this.owner = owner;
		this.filterId = filterId;
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
