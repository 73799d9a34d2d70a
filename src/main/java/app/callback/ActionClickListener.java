/*
 * Adapts View.OnClickListener to a callback that takes an extra int. One ActionClickCallback can
 * then handle clicks from several views and tell them apart by sourceId.
 */
package app.callback;

import android.view.View;

/**
 * Click listener of a binding expression: forwards the click to the binding with the number of
 * the listener, so one callback serves several views.
 */
public final class ActionClickListener implements View.OnClickListener {
    final ActionClickCallback mListener;
    final int mSourceId;

    public ActionClickListener(ActionClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The id is fixed at construction, so a given listener always reports the same sourceId.
        mListener.onClick(mSourceId, view);
    }

    public interface ActionClickCallback {
        void onClick(int sourceId, View view);
    }
}
