/*
 * Rebuilds CrossPromoObject from a parcel, reading target, kind and imageUrl in the order
 * writeToParcel writes them.
 */
package customobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class CrossPromoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new CrossPromoObject(in.readString(), in.readInt(), in.readString());
	}

	public final Object[] newArray(int size) {
		return new CrossPromoObject[size];
	}
}
