package app.tasks;

import u2.p_2;

/**
 * Runs one retry step for a record, handing on the failure count raised by one.
 */
public final class RetryTransaction implements c3.b_2.a_2 {
    public final l_2 pres;
    public final p_2 record;
    public final int failCount;

    public RetryTransaction(l_2 pres, p_2 record, int failCount) {
        this.pres = pres;
        this.record = record;
        this.failCount = failCount;
    }

    @Override
    public final Object execute() {
        // The count passed on is failCount plus one, so a task built with 2 passes 3.
        pres.d.a(record, failCount + 1);
        return null;
    }
}
