package app.tasks;

import events.EventRecord;

import guard.Guard;

/**
 * Runs one retry step for a record, handing on the failure count raised by one.
 */
public final class RetryTransaction implements Guard.Section {
    public final Uploader pres;
    public final EventRecord record;
    public final int failCount;

    public RetryTransaction(Uploader pres, EventRecord record, int failCount) {
        this.pres = pres;
        this.record = record;
        this.failCount = failCount;
    }

    @Override
    public final Object execute() {
        // The count passed on is failCount plus one, so a task built with 2 passes 3.
        pres.scheduler.schedule(record, failCount + 1);
        return null;
    }
}
