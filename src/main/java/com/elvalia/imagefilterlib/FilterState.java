/*
 * Defines the set of filter-screen events as subclasses of one abstract base, which consumers tell
 * apart by type. Done, Share, Back and Dismiss carry no data and expose a shared instance. Retry,
 * Apply and Reset carry no data and no instance, so each use creates a new object. The remaining
 * cases hold final fields: a flag for Visibility, Enable and Toggle, and a value plus an enabled
 * flag for the two value events.
 */
package com.elvalia.imagefilterlib;

import org.jetbrains.annotations.NotNull;

public abstract class FilterState {

    public static final class Visibility extends FilterState {
        public final boolean visible;

        public Visibility(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class Done extends FilterState {

        /**
         * The implicit constructor is public, so other Done objects can exist; match with
         * instanceof rather than == against this instance.
         */
        @NotNull
        public static final Done instance = new Done();
    }

    public static final class Retry extends FilterState {
    }

    public static final class Share extends FilterState {

        @NotNull
        public static final Share instance = new Share();
    }

    public static final class Enable extends FilterState {
        public final boolean visible;

        public Enable(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class Back extends FilterState {

        @NotNull
        public static final Back instance = new Back();
    }

    public static final class Apply extends FilterState {
    }

    public static final class Toggle extends FilterState {
        public final boolean visible;

        public Toggle(boolean visible) {
            this.visible = visible;
        }
    }

    public static final class Dismiss extends FilterState {

        @NotNull
        public static final Dismiss instance = new Dismiss();
    }

    /**
     * ValueChanged and ValueCommitted have identical fields, so only the type tells them apart,
     * and a handler for one does not receive the other.
     */
    public static final class ValueCommitted extends FilterState {
        public final int value;
        public final boolean enabled;

        public ValueCommitted(int value, boolean enabled) {
            this.value = value;
            this.enabled = enabled;
        }
    }

    public static final class ValueChanged extends FilterState {
        public final int value;
        public final boolean enabled;

        public ValueChanged(int value, boolean enabled) {
            this.value = value;
            this.enabled = enabled;
        }
    }

    public static final class Reset extends FilterState {
    }
}
