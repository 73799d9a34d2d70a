// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a signal key.
package n4;

public class ah0 {
}
