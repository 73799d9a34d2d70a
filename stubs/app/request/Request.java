// Stand-in for the Google Mobile Ads SDK (not served on any registry here): an ad request, a type only.
package app.request;

public interface Request {
}
