// Stand-in for the Firebase datatransport runtime internals (the code reads members that its served artifact keeps private): the JobScheduler service. It starts no work.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int initialized;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returns false; the real service returns true while uploading.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
