// Stand-in for the Firebase datatransport CCT backend internals (its members are private in the served artifact): a data encoder.
package encoding;

public interface Encoder {
}
