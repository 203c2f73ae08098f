/*
 * A task that invokes its callback each time its period is queried and reports -1 as the period.
 */
package app.task;

import app.callback3.ActionCallback;
import kotlin.Unit;

public final class OneShotTask extends Task {
    public final ActionCallback<Unit> callback;

    public OneShotTask(String id, ActionCallback<Unit> callback) {
        super(id, true);
        this.callback = callback;
    }

    @Override
    public final long getPeriod() {
        callback.invoke();
        return -1L; // Run only once
    }
}
