/*
 * Writes length prefixes in a two-byte short form, or in an escaped long form for large lengths.
 */
package util;

import java.io.IOException;
import java.io.OutputStream;

import common.FilterCollectionKt;

public final class StreamWriter {

    /** Writes a length as two bytes, or as 0xFFFF and then four bytes when it does not fit below 0xFFFF. */
    public static void writeLength(OutputStream out, int length, byte[] shortBuffer, byte[] intBuffer) throws IOException {
        // The test is strictly below, so 0xFFFF only ever marks the long form: a length of 300
        // takes two bytes, while 65535 or 70000 take six.
        if (length < 0xFFFF) {
            FilterCollectionKt.writeShort(length, shortBuffer);
            out.write(shortBuffer);
        } else {
            FilterCollectionKt.writeShort(0xFFFF, shortBuffer);
            out.write(shortBuffer);
            FilterCollectionKt.writeInt(length, intBuffer);
            out.write(intBuffer);
        }
    }
}
