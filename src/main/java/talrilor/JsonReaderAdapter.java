/*
 * Lets ReportJson's generic value reader be used where a ValueParser is required, through one
 * shared instance; the int constructor argument is ignored.
 */
package talrilor;

import android.util.JsonReader;

import java.io.IOException;

import reportjson.ReportJson;

public final class JsonReaderAdapter implements ReportJson.ValueParser {
    public static final JsonReaderAdapter instance = new JsonReaderAdapter(1);

    public JsonReaderAdapter(int ignored) {
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        return ReportJson.readValue(reader);
    }
}
