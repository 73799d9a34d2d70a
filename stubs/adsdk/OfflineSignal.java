// Stand-in for the Google Mobile Ads SDK (not served on any registry here): an offline-signal proto message, kept as its bytes.
package adsdk;

public final class OfflineSignal {
    public final byte[] data;

    private OfflineSignal(byte[] data) {
        this.data = data;
    }

    public static OfflineSignal parseFrom(byte[] data) throws ProtoParseException {
        if (data == null) {
            throw new ProtoParseException("no proto data");
        }
        return new OfflineSignal(data);
    }
}
