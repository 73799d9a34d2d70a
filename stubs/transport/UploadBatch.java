// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): a batch of events to upload.
package transport;

public final class UploadBatch {
}
