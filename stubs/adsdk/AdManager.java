// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the ad manager; every ad request answers "no fill".
package adsdk;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzbfo;

public class AdManager {
    public AppOpenAdListener listener;

    public void setOrientationConfig(zzbfo config) throws RemoteException {
    }

    public void setAppOpenAdListener(AppOpenAdListener listener) throws RemoteException {
        this.listener = listener;
    }

    public void loadAd(Object request) throws RemoteException {
        if (listener != null) {
            listener.callback.onAdFailedToLoad(new LoadAdError());
        }
    }
}
