/*
 * Parcelable creator for CrossPromoView.SavedState, rebuilding it from a parcel and allocating
 * typed arrays for the framework.
 */
package CustomClasses;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel in) {
        return new CrossPromoView.SavedState(in, (byte) 0);
    }

    public final Object[] newArray(int size) {
        return new CrossPromoView.SavedState[size];
    }
}
