package customobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An issue of the magazine. title is both the display name and the name of the issue's cache folder;
 * coverUrl is the remote base URL of the issue's images, without a trailing slash.
 */
public class IssueObject implements Parcelable {
	/**
	 * Parcel finds the creator through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new IssueObjectCreator();

	public String title;
	public String guid;
	public String issueInfo;
	public String description;
	public int pageCount;
	public int previewPageCount;
	public int issueNumber;
	public String coverUrl;
	public int price;
	public String sku;
	public boolean purchased;
	public int filterId;
	public String filterName;
	/**
	 * Not set by the constructor, so it starts at 0. It is carried through the parcel separately.
	 */
	public int downloadState;

	public IssueObject(String title, String guid, String label, String synopsis, int pages,
			int previewPages, int issueNo, String coverUrl, int price, String sku,
			boolean purchased, int order, String category) {
		this.title = title;
		this.guid = guid;
		this.issueInfo = label;
		this.description = synopsis;
		this.pageCount = pages;
		this.previewPageCount = previewPages;
		this.issueNumber = issueNo;
		this.coverUrl = coverUrl;
		this.price = price;
		this.sku = sku;
		this.purchased = purchased;
		// order is stored as filterId and category as filterName.
		this.filterId = order;
		this.filterName = category;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	IssueObject(Parcel in) {
		// The reads follow the constructor's parameter order, which equals the write order. A new
		// field goes in the same place in both.
		this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
				in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readString(),
				in.readInt() != 0, in.readInt(), in.readString());
		// Written last, so it is read after the constructor call.
		downloadState = in.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(guid);
		out.writeString(issueInfo);
		out.writeString(description);
		out.writeInt(pageCount);
		out.writeInt(previewPageCount);
		out.writeInt(issueNumber);
		out.writeString(coverUrl);
		out.writeInt(price);
		out.writeString(sku);
		// Written as 1 or 0. The reader treats any nonzero value as true.
		out.writeInt(purchased ? 1 : 0);
		out.writeInt(filterId);
		out.writeString(filterName);
		out.writeInt(downloadState);
	}
}
