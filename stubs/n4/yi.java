// Stand-in for the Google Mobile Ads SDK (not served on any registry here): an offline-signal proto message, kept as its bytes.
package n4;

public final class yi {
    public final byte[] data;

    private yi(byte[] data) {
        this.data = data;
    }

    public static yi F(byte[] data) throws sr1 {
        if (data == null) {
            throw new sr1("no proto data");
        }
        return new yi(data);
    }
}
