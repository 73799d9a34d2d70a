// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the alarm receiver. It starts no work.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    public static int initialized;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
