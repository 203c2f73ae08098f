/*
 * Gives the reminder paywall three states with the same shape as a restore result. Initial and
 * Error exist once as INSTANCE and compare by identity, while Restored holds the isUserPro flag
 * and compares by value.
 */
package com.elvalia.paywalllib.paywalls.reminder;

import org.jetbrains.annotations.NotNull;

public abstract class ReminderPaywallState {

    public static final class Initial extends ReminderPaywallState {

        @NotNull
        public static final Initial INSTANCE = new Initial();
    }

    public static final class Error extends ReminderPaywallState {

        @NotNull
        public static final Error INSTANCE = new Error();
    }

    /**
     * Two Restored(true) objects are equal and both hash to 1231, while Restored(false) hashes to
     * 1237, so only the flag distinguishes results.
     */
    public static final class Restored extends ReminderPaywallState {
        public final boolean isUserPro;

        public Restored(boolean isUserPro) {
            this.isUserPro = isUserPro;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Restored) && this.isUserPro == ((Restored) obj).isUserPro;
        }

        @Override
        public final int hashCode() {
            return Boolean.hashCode(this.isUserPro);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Restored(isUserPro=" + this.isUserPro + ")";
        }
    }
}
