/*
 * Base model that keeps its data in a JSONObject tied to a SessionContext, and that can be sent
 * through an Android Parcel.
 */
package app.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.payment.core.SessionContext;
import app.payment.core.SessionContext.SettingsMap;

public class ApiModel extends JsonBase implements Parcelable
{
	public SessionContext context;
	public JSONObject json;

	/**
	 * When settings hold an "AbstractJson" entry, that object is reused and ctx may be null.
	 * Otherwise ctx must be non-null, and the model starts from an empty object.
	 */
	@Override
	public void init(SessionContext ctx, SettingsMap settings)
	{
		this.context=ctx;

		// Reuse the JSON handed over under "AbstractJson", otherwise start with an empty object
		if (settings != null && settings.containsKey("AbstractJson"))
		{
			this.json = (JSONObject) settings.get("AbstractJson");
		}
		else
		{
			if (this.context == null)
			{
				throw new NullPointerException();
			}
			this.json = new JSONObject();
		}
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes the context and then the JSON text. The Parcel constructor reads them back in the
	 * same order, and subclasses append their own fields after these two.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeParcelable(this.context, flags);
		out.writeString(json.toString());
	}

	public ApiModel()
	{
	}

	public ApiModel(Parcel in)
	{
		this.context = in.readParcelable(ApiModel.class.getClassLoader());
		// The JSON text is parsed through the restored context, so the context must be read first.
		this.json = this.context.parseJson(in.readString());
	}

	public static final Parcelable.Creator<ApiModel> CREATOR = new Creator()
	{
		public Object createFromParcel(Parcel source)
		{
			return new ApiModel(source);
		}

		public Object[] newArray(int size)
		{
			return new ApiModel[size];
		}
	};
}
