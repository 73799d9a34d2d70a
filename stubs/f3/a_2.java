// Stand-in for the Google Mobile Ads SDK (not served on any registry here): AdError.
package f3;

public class a_2 {
}
