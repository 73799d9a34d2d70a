package utils;

/** URL checks. */
public final class UrlUtils {
    /** True for null, empty or blank text and for about:blank; such URLs are not recorded. */
    public static boolean isBlank(String url) {
        return url == null || url.trim().isEmpty() || url.equals("about:blank");
    }
}
