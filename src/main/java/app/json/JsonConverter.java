/*
 * Declares how a request and its JSON object become a ParsedResult, letting JSONException escape
 * to the caller.
 */
package app.json;

import app.parsed.ParsedResult;
import app.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter {
    ParsedResult parse(Request request, JSONObject jsonObject) throws JSONException;
}
