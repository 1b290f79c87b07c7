package customobjects;

import android.os.Parcel;
import android.os.Parcelable;

final class IssueObjectCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel in) {
		return new IssueObject(in);
	}

	public final Object[] newArray(int size) {
		return new IssueObject[size];
	}
}
