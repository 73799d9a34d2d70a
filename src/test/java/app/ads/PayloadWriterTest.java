/*
 * Checks the exact bytes PayloadWriter produces for a list of filters. The output starts with a
 * four-byte filter count. A plain host filter gets a compact record. A pattern filter, or a host
 * filter that carries a domain map, gets a longer record that includes its domain entries. Byte
 * arrays are compared whole, so any change to field order or width fails these tests.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import adblock.filter.unified.HostFilter;
import adblock.filter.unified.PatternFilter;
import adblock.filter.unified.SingleDomainMap;

@RunWith(RobolectricTestRunner.class)
public class PayloadWriterTest {

    @Test
    public void writesACompactHostRecordAndAFullRecord() throws Exception {
        HostFilter host = new HostFilter("ads.example.com", 0x0102, null, 1, null);
        PatternFilter pattern = new PatternFilter("/ad/", 0x0004, true, new SingleDomainMap(true, "a.com"), -1, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        new PayloadWriter().writeFilters(out, Arrays.asList(host, pattern));

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // The count 2 is written as four bytes, high byte first.
        expected.write(new byte[] {0, 0, 0, 2});
        // The mask 0x0102 shows up high byte first as 0x01, 0x02, and 0, 15 is the two-byte length
        // of the fifteen characters of ads.example.com.
        expected.write(new byte[] {12, 0x01, 0x02, 1, 0, 15});
        expected.write("ads.example.com".getBytes(StandardCharsets.UTF_8));
        // The -1 argument is written as the single byte 0xFF, and 0, 4 is the length of "/ad/".
        expected.write(new byte[] {5, 0x00, 0x04, (byte) 0xFF, 0, 4});
        expected.write("/ad/".getBytes(StandardCharsets.UTF_8));
        // After the pattern come the two-character "ad" and the single domain entry, a.com, each
        // with its own length prefix.
        expected.write(new byte[] {1, 0, 2});
        expected.write("ad".getBytes(StandardCharsets.UTF_8));
        expected.write(new byte[] {1, 1, 0, 5});
        expected.write("a.com".getBytes(StandardCharsets.UTF_8));
        expected.write(1);
        assertArrayEquals(expected.toByteArray(), out.toByteArray());
    }

    @Test
    public void aHostFilterWithADomainMapGetsTheFullRecord() throws Exception {
        HostFilter host = new HostFilter("t.io", 0x0001, new SingleDomainMap(false, "b.org"), 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        new PayloadWriter().writeFilters(out, Arrays.asList(host));

        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // Unlike the compact host record, this one starts with 6, and the host name t.io is
        // written twice, each copy with its own length prefix.
        expected.write(new byte[] {0, 0, 0, 1, 6, 0, 1, 0, 0, 4});
        expected.write("t.io".getBytes(StandardCharsets.UTF_8));
        expected.write(new byte[] {0, 0, 4});
        expected.write("t.io".getBytes(StandardCharsets.UTF_8));
        // The domain-map entry b.org is preceded by a count of 1 and the byte 0 taken from its
        // false flag.
        expected.write(new byte[] {1, 0, 0, 5});
        expected.write("b.org".getBytes(StandardCharsets.UTF_8));
        expected.write(0);
        assertArrayEquals(expected.toByteArray(), out.toByteArray());
    }
}
