/*
 * Wraps a millisecond delay in one of two final subclasses, backoff or polling. Callers tell them
 * apart by type and read the delay through getDelayMillis.
 */
package com.elvalia.aifilterslib.core.repository.statefetch;

public abstract class StateFetchPolicy {

    public static final class BackoffPolicy extends StateFetchPolicy {
        public final long delayMillis;

        /**
         * There is no check on the value, so zero or negative delays are stored as given.
         */
        public BackoffPolicy(long delayMillis) {
            super(delayMillis);
            this.delayMillis = delayMillis;
        }

        @Override
        public final long getDelayMillis() {
            return this.delayMillis;
        }
    }

    public static final class PollingPolicy extends StateFetchPolicy {
        public final long delayMillis;

        public PollingPolicy(long delayMillis) {
            super(delayMillis);
            this.delayMillis = delayMillis;
        }

        @Override
        public final long getDelayMillis() {
            return this.delayMillis;
        }
    }

    /**
     * Takes the delay but keeps nothing; each subclass stores its own copy in delayMillis.
     */
    public StateFetchPolicy(long delayMillis) {
    }

    public abstract long getDelayMillis();
}
