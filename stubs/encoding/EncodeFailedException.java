// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): an encoding failure.
package encoding;

public class EncodeFailedException extends RuntimeException {
    public EncodeFailedException(String message) {
        super(message);
    }
}
