/*
 * Runs one of two deferred actions, chosen by kind from the constructor used, on the target and
 * payload given to that constructor. Kind 0 tells a JobInfoSchedulerService that a job has
 * finished and should not be rescheduled. Any other kind adds a provider to a LazySet, as the
 * pending provider before the set's values exist and as the provider's value after that.
 */
package app.tasks;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import components.ComponentRuntime;
import components.LazySet;

import lazyvalue.ResultValue;

public final class DelayedJobTask implements Runnable {
    public final int kind;
    /**
     * target is the receiver or set being acted on, and payload is the job parameters or provider,
     * depending on kind.
     */
    public final Object target, payload;

    public DelayedJobTask(JobInfoSchedulerService receiver, JobParameters params) {
        kind = 0;
        this.target = receiver;
        this.payload = params;
    }

    public DelayedJobTask(LazySet collection, ResultValue provider) {
        kind = 1;
        this.target = collection;
        this.payload = provider;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                var receiver = ((JobInfoSchedulerService) target);
                var params = ((JobParameters) payload);
                // Only reads the static field so the owning class gets initialised
                int serviceValue = JobInfoSchedulerService.initialized;
                // Passing false for wantsReschedule tells the job scheduler not to run this job
                // again.
                receiver.jobFinished(params, false);
                break;
            }
            default: {
                var collection = ((LazySet) target);
                var provider = ((ResultValue) payload);
                // The value is never used; the line only reads ComponentRuntime's static field.
                int runtimeValue = ComponentRuntime.initialized;
                // Stores the provider itself until the values are resolved, afterwards its value
                synchronized (collection) {
                    if (collection.values == null) {
                        collection.providers.add(provider);
                    } else {
                        // provider.get() is called while the set's lock is still held.
                        collection.values.add(provider.get());
                    }
                }
                break;
            }
        }
    }
}
