/*
 * Parcelable form of ApiModel, which ActionRequest builds for each params entry. Its CREATOR makes
 * unparceling return a ParamModel.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ParamModel extends ApiModel implements Parcelable
{
	/**
	 * Uses the same layout that ApiModel(Parcel) reads: the context first, then the JSON text.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(this.context, flags);
		out.writeString(this.json.toString());
	}

	public ParamModel()
	{
	}

	public ParamModel(Parcel in)
	{
		super(in);
	}

	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<ParamModel> CREATOR = new Parcelable.Creator()
	{
		public Object createFromParcel(Parcel source)
		{
			return new ParamModel(source);
		}

		public Object[] newArray(int size)
		{
			return new ParamModel[size];
		}
	};
}
