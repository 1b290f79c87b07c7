package customobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cross promotion: kind 0 shows the image alone, kind 1 the image with a title.
 */
public class CrossPromoObject implements Parcelable {
	/**
	 * Parcel finds the creator through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new CrossPromoCreator();

	public String target;
	public int kind;
	public String imageUrl;

	public CrossPromoObject(String target, int kind, String imageUrl) {
		this.target = target;
		this.kind = kind;
		this.imageUrl = imageUrl;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order must match CrossPromoCreator.createFromParcel.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(target);
		out.writeInt(kind);
		out.writeString(imageUrl);
	}
}
