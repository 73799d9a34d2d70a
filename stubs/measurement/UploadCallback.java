// Stand-in for the Google measurement SDK internals (not served on any registry here): the answer to an upload.
package measurement;

import java.util.Map;

public interface UploadCallback {
    void onUploadResponse(String source, int code, Throwable error, byte[] response, Map headers);
}
