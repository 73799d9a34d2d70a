// Stand-in for the Google Mobile Ads SDK (not served on any registry here): LoadAdError; the stand-in's only answer is "no fill".
package f3;

public final class j_2 extends a_2 {
}
