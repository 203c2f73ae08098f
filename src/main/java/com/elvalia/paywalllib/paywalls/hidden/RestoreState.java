/*
 * Describes the outcome of a restore attempt. Initial and Error are single shared INSTANCE objects
 * with identity equality. Restored carries whether the user turned out to be pro and compares by
 * that flag.
 */
package com.elvalia.paywalllib.paywalls.hidden;

import org.jetbrains.annotations.NotNull;

public abstract class RestoreState {

    public static final class Initial extends RestoreState {

        @NotNull
        public static final Initial INSTANCE = new Initial();
    }

    public static final class Error extends RestoreState {

        @NotNull
        public static final Error INSTANCE = new Error();
    }

    public static final class Restored extends RestoreState {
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
            // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible
            // Restored values hash differently.
            return Boolean.hashCode(this.isUserPro);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Restored(isUserPro=" + this.isUserPro + ")";
        }
    }
}
