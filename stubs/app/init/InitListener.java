// Stand-in for the Google Mobile Ads SDK (not served on any registry here): OnInitializationCompleteListener.
package app.init;

public interface InitListener {
    void onComplete(InitStatus status);
}
