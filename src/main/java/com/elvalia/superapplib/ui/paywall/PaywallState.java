/*
 * Models paywall states as subclasses of an abstract base. IdleState and ErrorState each expose a
 * shared INSTANCE with no data. RestoredState carries whether the user is pro and compares by
 * value, so two restores with the same flag are equal.
 */
package com.elvalia.superapplib.ui.paywall;

import org.jetbrains.annotations.NotNull;

public abstract class PaywallState {

    public static final class IdleState extends PaywallState {

        @NotNull
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class ErrorState extends PaywallState {

        @NotNull
        public static final ErrorState INSTANCE = new ErrorState();
    }

    public static final class RestoredState extends PaywallState {

        public final boolean isUserPro;

        public RestoredState(boolean isUserPro) {
            super();
            this.isUserPro = isUserPro;
        }

        /**
         * Compares only isUserPro; for example, new RestoredState(true) equals another
         * RestoredState(true) but not RestoredState(false).
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (!(obj instanceof RestoredState)) {
                return false;
            }

            RestoredState other = (RestoredState) obj;
            return isUserPro == other.isUserPro;
        }

        @Override
        public final int hashCode() {
            // Derived from the same flag that equals compares, so equal states always produce the
            // same hash.
            return Boolean.hashCode(isUserPro);
        }

        @Override
        @NotNull
        public final String toString() {
            // Prints, for example, Restored(isUserPro=true); the label drops the word State from
            // the class name.
            return "Restored(isUserPro=" + isUserPro + ")";
        }
    }
}
