/*
 * Holds the analytics tool instances and a flag flow, starting at false, that records whether they
 * have been set up. The Amplitude getter throws IllegalStateException rather than return an unset
 * tool.
 */
package net.elvalia.analyticslib.eventbox.internal.tools;

import net.elvalia.analyticslib.eventbox.internal.tools.amplitude.AmplitudeTool;
import net.elvalia.analyticslib.eventbox.internal.tools.firebase.FirebaseTool;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;

public final class Tools {

    public FirebaseTool firebaseTracker;
    public AmplitudeTool amplitudeTracker;

    @NotNull
    public final AmplitudeTool getAmplitudeTracker() {
        // Read into a local once, so the null check and the return see the same value even if the
        // field is reassigned meanwhile.
        AmplitudeTool amplitudeTracker = this.amplitudeTracker;
        if (amplitudeTracker == null) {
            throw new IllegalStateException(
                    "Amplitude API is null. Did you forget to initialize Tools? Call Tools.initialize()"
            );
        }
        return amplitudeTracker;
    }

    @NotNull
    public final MutableStateFlow<Boolean> _isInitialized = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    @NotNull
    public final MutableStateFlow<Boolean> isInitializedFlow = _isInitialized;
}
