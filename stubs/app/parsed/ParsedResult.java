// Stand-in for the Google Mobile Ads SDK (not served on any registry here): a parsed ad response, a type only.
package app.parsed;

public interface ParsedResult {
}
