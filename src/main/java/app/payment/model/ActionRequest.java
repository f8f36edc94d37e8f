/*
 * Builds an ActionRequest from a JSON string that holds a url and an optional params array. Each
 * non-null array element is a JSONObject, which is turned back into text and parsed into a
 * ParamModel with the given session context. Elements that are not JSONObjects fail the cast.
 * params is never null: a missing or empty array gives an empty list.
 */
package app.payment.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.payment.core.JsonFields;
import app.payment.core.SessionContext;

public class ActionRequest
{
	public String url;
	public List<ParamModel> params;

	public static ActionRequest fromJson(String json, SessionContext ctx) throws JSONException
	{
		JSONObject obj = new JSONObject(json);

		ActionRequest action = new ActionRequest();

		List<ParamModel> paramList = new ArrayList<>();
		action.url = JsonFields.readString(obj, "url", false, false);

		JSONArray paramsArray = JsonFields.readJsonArray(obj, "params", false, false);

		if (paramsArray != null && paramsArray.length() > 0)
		{
			for (int i = 0; i < paramsArray.length(); i++)
			{
				JSONObject paramObj = (JSONObject) JsonBase.elementAt(paramsArray, i);

				// Null elements are skipped, so the list can be shorter than the array.
				if(paramObj!=null)
				{
					paramList.add((ParamModel) JsonBase.parseModel(paramObj.toString(), ctx, ParamModel.class));
				}
			}
		}

		action.params = paramList;

		return action;
	}
}
