package net.elvalia.analyticslib.eventbox;

/**
 * Provides guard methods for EventBox internal state validation.
 * These methods throw exceptions if EventBox is not properly initialized.
 */
public class EventBoxGuard {
    
    /**
     * Throws IllegalStateException when EventBox is used before initialization.
     */
    public static final void throwNotInitialized() {
        // Never returns, but the compiler cannot tell, so callers still need their own return or
        // throw after the call.
        throw new IllegalStateException(
                "Did you forget to add EventBox.initialize() in your Application onCreate()."
        );
    }
}
