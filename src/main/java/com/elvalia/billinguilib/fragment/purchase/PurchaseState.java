/*
 * Models the purchase screen's states as subclasses. Idle and Loading carry no data and each
 * exposes one shared instance. Restored carries whether the user is pro and compares by that flag.
 */
package com.elvalia.billinguilib.fragment.purchase;

import org.jetbrains.annotations.NotNull;

public abstract class PurchaseState {

    public static final class Idle extends PurchaseState {

        /**
         * The one shared instance, so callers can compare against INSTANCE instead of creating new
         * objects.
         */
        @NotNull
        public static final PurchaseState.Idle INSTANCE = new PurchaseState.Idle();
    }

    public static final class Loading extends PurchaseState {

        @NotNull
        public static final PurchaseState.Loading INSTANCE = new PurchaseState.Loading();
    }

    public static final class Restored extends PurchaseState {

        public final boolean isUserPro;

        public Restored(boolean isUserPro) {
            this.isUserPro = isUserPro;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Restored)) {
                return false;
            }
            // Equality rests on isUserPro alone: new Restored(true) equals another new
            // Restored(true).
            return this.isUserPro == ((Restored) obj).isUserPro;
        }

        @Override
        public final int hashCode() {
            // This agrees with equals: true hashes to 1231 and false to 1237.
            return Boolean.hashCode(this.isUserPro);
        }

        @Override
        @NotNull
        public final String toString() {
            return "Restored(isUserPro=" + this.isUserPro + ")";
        }
    }
}
