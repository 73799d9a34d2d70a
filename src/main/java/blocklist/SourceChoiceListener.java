/*
 * Dialog click handler whose action is fixed by source at construction: 0 asks the fragment to
 * pick a local blocklist, and any other value shows the remote URL dialog. The clicked button does
 * not change which one runs.
 */
package blocklist;

import android.content.DialogInterface;

import com.bririro.proxy.settings.fragment.AdBlockSettingsFragment;

/**
 * A button of the "add blocklist" dialog: source 0 is a local file, 1 a remote URL.
 */
public final class SourceChoiceListener implements DialogInterface.OnClickListener {
    public final AdBlockSettingsFragment fragment;
    public final int source;

    public SourceChoiceListener(AdBlockSettingsFragment fragment, int source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (source == 0) {
            fragment.pickLocalBlocklist();
        } else {
            fragment.showRemoteBlocklistDialog();
        }
    }
}
