package app.inject;

import android.content.Context;

import app.lifecycle.ContextReadyListener;

import com.bririro.proxy.Hilt_MainActivity;

public class MainActivityInitializer implements ContextReadyListener {
    public final Hilt_MainActivity activity;

    public MainActivityInitializer(Hilt_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextReady(Context context) {
        activity.inject();
    }
}
