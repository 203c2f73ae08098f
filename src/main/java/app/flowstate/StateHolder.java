package app.flowstate;

import kotlinx.coroutines.flow.StateFlowImpl;
import kotlinx.coroutines.flow.u1_2;

import org.jetbrains.annotations.NotNull;

public final class StateHolder {
    @NotNull
    public final StateFlowImpl<Boolean> loading;

    /**
     * The loading flag starts as false, and collectors see false until something sets it.
     */
    public StateHolder() {
        this.loading = u1_2.a(false);
    }
}
