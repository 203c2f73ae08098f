/*
 * Holds a single loading flag as a MutableStateFlow that starts false, so collectors can observe
 * it and writers can update it.
 */
package app.flowstate;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class StateHolder {
    @NotNull
    public final MutableStateFlow<Boolean> loading;

    public StateHolder() {
        this.loading = StateFlowKt.MutableStateFlow(false);
    }
}
