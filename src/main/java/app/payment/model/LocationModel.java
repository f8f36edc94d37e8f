/*
 * A location model that adds latitude and longitude to the ApiModel parcel format. The context and
 * the JSON go first, then the two doubles.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationModel extends ApiModel implements Parcelable
{
	public double latitude;
	public double longitude;

	/**
	 * The writes must follow the read order in the Parcel constructor: context, JSON, latitude,
	 * longitude. Swapping any of them corrupts the values that are read back.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(this.context, flags);
		out.writeString(this.json.toString());
		out.writeDouble(this.latitude);
		out.writeDouble(this.longitude);
	}

	public LocationModel()
	{
	}

	public LocationModel(Parcel in)
	{
		// super(in) consumes the context and the JSON, leaving the parcel positioned at the two
		// doubles.
		super(in);
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
	}

	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<LocationModel> CREATOR = new Parcelable.Creator()
	{
		public Object createFromParcel(Parcel source)
		{
			return new LocationModel(source);
		}

		public Object[] newArray(int size)
		{
			return new LocationModel[size];
		}
	};
}
