// Stand-in for the Google Mobile Ads SDK (not served on any registry here): the ad manager; every ad request answers "no fill".
package n4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbfo;

public class tl {
    public ag listener;

    public void P2(zzbfo config) throws RemoteException {
    }

    public void D3(ag listener) throws RemoteException {
        this.listener = listener;
    }

    public void N2(Object request) throws RemoteException {
        if (listener != null) {
            listener.callback.onAdFailedToLoad(new f3.j_2());
        }
    }
}
