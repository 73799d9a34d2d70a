// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): the server's answer to an upload.
package transport;

public final class UploadResponse {
    public final long nextRequestMillis;

    public UploadResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }
}
