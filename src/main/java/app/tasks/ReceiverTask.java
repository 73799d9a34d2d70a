/*
 * Runs a task whose only effect is reading a static field, chosen by kind:
 * AlarmManagerSchedulerBroadcastReceiver's for kind 0 and BrowserActivity's layout params for any
 * other kind. ALARM_TASK and BROWSER_TASK are shared instances of the two kinds.
 */
package app.tasks;

import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.bririro.proxy.browser.activity.BrowserActivity;

public final class ReceiverTask implements Runnable {
    public static final ReceiverTask ALARM_TASK = new ReceiverTask(0);
    public static final ReceiverTask BROWSER_TASK = new ReceiverTask(1);

    public final int kind;

    /**
     * Any kind other than 0 takes the BrowserActivity branch.
     */
    public ReceiverTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Only reads the static field so the owning class gets initialised
                int alarmValue = AlarmManagerSchedulerBroadcastReceiver.initialized;
                break;
            }
            default: {
                // The value is read and discarded.
                ViewGroup.LayoutParams layoutParams = BrowserActivity.LAYOUT_PARAMS;
                break;
            }
        }
    }
}
