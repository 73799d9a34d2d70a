// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): the backend, its request and its response.
package talrilor;

import java.net.URL;

import encoding.Encoder;

import transport.UploadBatch;

public final class TransportBackend {
    public int readTimeout;
    public Encoder encoder;

    public static final class Request {
        public URL url;
        public String apiKey;
        public UploadBatch body;
    }

    public static final class Response {
        public final int code;
        public final URL redirect;
        public final long nextRequestMillis;

        public Response(int code, URL redirect, long nextRequestMillis) {
            this.code = code;
            this.redirect = redirect;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
