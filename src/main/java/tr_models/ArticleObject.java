/*
 * A Parcelable article record with a title and its page range, so lists of articles can travel in
 * intent extras.
 */
package tr_models;

import android.os.Parcel;
import android.os.Parcelable;

// An article of the text reader, over pages startPage..endPage (1-based)
public class ArticleObject implements Parcelable {
	public static final Parcelable.Creator<ArticleObject> CREATOR =
			new Parcelable.Creator<ArticleObject>() {
				@Override
				public ArticleObject createFromParcel(Parcel in) {
					// The fields are read in the order writeToParcel writes them, title,
					// startPage, endPage; swapping the two readInt calls would swap the pages.
					return new ArticleObject(in.readString(), in.readInt(), in.readInt());
				}

				@Override
				public ArticleObject[] newArray(int size) {
					return new ArticleObject[size];
				}
			};
	public String title;
	public int startPage, endPage;

	public ArticleObject(String title, int startPage, int endPage) {
		this.title = title;
		this.startPage = startPage;
		this.endPage = endPage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(startPage);
		dest.writeInt(endPage);
	}
}
