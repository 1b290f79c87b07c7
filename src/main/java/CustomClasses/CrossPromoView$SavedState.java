package CustomClasses;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import customobjects.CrossPromoObject;

import java.util.ArrayList;

/**
 * Parcels the promo list alongside the base view state.
 */
class CrossPromoView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SavedStateCreator();
    ArrayList promos;


    CrossPromoView$SavedState(Parcel parcel, byte b) {
        this(parcel);
    }

    CrossPromoView$SavedState(Parcelable base) {
        super(base);
    }

    /**
     * Reads in the same order writeToParcel writes: super state, then the typed list.
     */
    private CrossPromoView$SavedState(Parcel in) {
        super(in);

        if (promos == null) {
            promos = new ArrayList();
        }
        in.readTypedList(promos, CrossPromoObject.CREATOR);
    }

    public void writeToParcel(Parcel out, int parcelableFlags) {
        super.writeToParcel(out, parcelableFlags);
        // A null promos list is written as a null marker, which readTypedList reads back as an
        // empty list.
        out.writeTypedList(promos);
    }
}
