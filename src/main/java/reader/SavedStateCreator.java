/*
 * Rebuilds CustomUnderlinePageIndicator.SavedState objects from a Parcel and makes typed arrays of
 * them, as Parcelable needs for restoring saved state.
 */
package reader;

import android.os.Parcel;
import android.os.Parcelable;

// Simple override for SavedState class
final class SavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new CustomUnderlinePageIndicator.SavedState(in, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CustomUnderlinePageIndicator.SavedState[size];
	}
}
