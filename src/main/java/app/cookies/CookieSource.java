package app.cookies;

import io.reactivex.rxjava3.core.Completable;

/**
 * The history database as other parts see it.
 */
public interface CookieSource {
    /** Records a visit of url, or refreshes the time and title of an earlier one. */
    Completable add(String url, String title);
}
