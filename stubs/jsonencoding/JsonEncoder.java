// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): the JSON encoder.
package jsonencoding;

import java.io.IOException;
import java.io.Writer;

import encoding.Encoder;

public interface JsonEncoder extends Encoder {
    void encode(Object value, Writer writer) throws IOException;
}
