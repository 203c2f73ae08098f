/*
 * Models the states of a client connection as subclasses of ConnectionState. Connected, Connecting
 * and Idle carry no data and are used through single INSTANCE objects. Disconnected, Retrying and
 * Unavailable carry numeric details and compare by value, so two separately created objects with
 * the same numbers are equal and hash alike. Callers tell states apart with instanceof and read
 * the public fields directly.
 */
package com.elvalia.payboxlib.client.connection;

import org.jetbrains.annotations.NotNull;

public abstract class ConnectionState {

    /**
     * There is no equals override here, nor in Connecting or Idle, so equality is identity.
     * Compare against INSTANCE or test with instanceof rather than creating new objects.
     */
    public static final class Connected extends ConnectionState {

        @NotNull
        public static final Connected INSTANCE = new Connected();
    }

    public static final class Connecting extends ConnectionState {

        @NotNull
        public static final Connecting INSTANCE = new Connecting();
    }

    /**
     * code and reachedMaxRetry together decide equality, so a Disconnected with the same code but
     * a different retry flag is a different state.
     */
    public static final class Disconnected extends ConnectionState {
        public final int code;
        public final boolean reachedMaxRetry;

        public Disconnected(int code, boolean reachedMaxRetry) {
            this.code = code;
            this.reachedMaxRetry = reachedMaxRetry;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Disconnected)) {
                return false;
            }
            Disconnected disconnected = (Disconnected) obj;
            return this.code == disconnected.code && this.reachedMaxRetry == disconnected.reachedMaxRetry;
        }

        @Override
        public final int hashCode() {
            // Combines both fields. Code 2 with reachedMaxRetry true gives 2*31 + 1231 = 1293,
            // where 1231 is Boolean.hashCode(true).
            return Boolean.hashCode(this.reachedMaxRetry) + (Integer.hashCode(this.code) * 31);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Disconnected(code=" + this.code + ", reachedMaxRetry=" + this.reachedMaxRetry + ")";
        }
    }

    public static final class Idle extends ConnectionState {

        @NotNull
        public static final Idle INSTANCE = new Idle();
    }

    /**
     * retries is stored as given, with no range check. Equality, hashing and toString use only
     * this count.
     */
    public static final class Retrying extends ConnectionState {
        public final int retries;

        public Retrying(int retries) {
            this.retries = retries;
        }

        @Override
        @NotNull
        public final String toString() {
            return new StringBuilder("Retrying(retries=").append(this.retries).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Retrying) && this.retries == ((Retrying) obj).retries;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.retries);
        }
    }

    /**
     * Equal to another Unavailable exactly when code matches. hashCode is Integer.hashCode(code),
     * which is the code value itself.
     */
    public static final class Unavailable extends ConnectionState {
        public final int code;

        public Unavailable(int code) {
            this.code = code;
        }

        @Override
        @NotNull
        public final String toString() {
            return new StringBuilder("Unavailable(code=").append(this.code).append(")").toString();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Unavailable) && this.code == ((Unavailable) obj).code;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.code);
        }
    }
}
