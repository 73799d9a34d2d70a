// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): reads the server's JSON answer, whose
// "nextRequestWaitMillis" is the delay before the next upload.
package transport;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class UploadResponseParser {
    public static UploadResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long nextRequestMillis = 0;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                nextRequestMillis = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new UploadResponse(nextRequestMillis);
    }
}
