/*
 * Models the updates an adjust list state can carry as nested subclasses of one abstract base that
 * has no members of its own. Receivers tell the cases apart by type and read the public final
 * fields. The two cases without data each expose one shared instance, while the others are built
 * per update.
 */
package app.result2;

import org.jetbrains.annotations.NotNull;

/**
 * The updates an adjust list state carries. Empty and Unavailable are singletons, so compare them by identity
 * with their instance fields.
 */
public abstract class AdjustListUpdateEvent {

    public static final class Empty extends AdjustListUpdateEvent {

        @NotNull
        public static final Empty instance = new Empty();
    }

    public static final class Failure extends AdjustListUpdateEvent {
        public final int value;

        public Failure(int value) {
            this.value = value;
        }
    }

    public static final class Progress extends AdjustListUpdateEvent {
        public final int value;

        public Progress(int value) {
            this.value = value;
        }
    }

    /**
     * Holds both the index left and the index chosen, together with whether a user action caused
     * the change.
     */
    public static final class Selection extends AdjustListUpdateEvent {
        public final int previousIndex;
        public final int selectedIndex;
        public final boolean isFromUser;

        public Selection(int previousIndex, int selectedIndex, boolean isFromUser) {
            this.previousIndex = previousIndex;
            this.selectedIndex = selectedIndex;
            this.isFromUser = isFromUser;
        }
    }

    /**
     * enabled is always true for this case.
     */
    public static final class Single extends AdjustListUpdateEvent {
        public final boolean enabled;
        public final int value;

        /**
         * Takes only the value; enabled is fixed in the constructor rather than passed in.
         */
        public Single(int value) {
            this.value = value;
            this.enabled = true;
        }
    }

    public static final class Unavailable extends AdjustListUpdateEvent {

        @NotNull
        public static final Unavailable instance = new Unavailable();
    }
}
