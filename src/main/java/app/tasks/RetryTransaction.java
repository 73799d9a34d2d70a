/*
 * Reschedules a record's upload from inside a guarded section, passing the scheduler an attempt
 * count one above failCount.
 */
package app.tasks;

import events.EventRecord;

import guard.Guard;

public final class RetryTransaction implements Guard.Section {
    public final Uploader uploader;
    public final EventRecord record;
    public final int failCount;

    public RetryTransaction(Uploader uploader, EventRecord record, int failCount) {
        this.uploader = uploader;
        this.record = record;
        this.failCount = failCount;
    }

    @Override
    public final Object execute() {
        // With a failCount of 2, schedule is called with 3.
        uploader.scheduler.schedule(record, failCount + 1);
        return null;
    }
}
