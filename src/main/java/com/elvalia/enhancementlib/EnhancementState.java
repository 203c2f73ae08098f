/*
 * Defines two stateless states, Idle and InvokeSave, each a singleton reached through INSTANCE.
 * Equality goes by type, so any instance of the same subclass compares equal and hashes to that
 * subclass's fixed constant, and either state can be matched with equals or instanceof.
 */
package com.elvalia.enhancementlib;

import org.jetbrains.annotations.NotNull;

/**
 * Possible enhancement states.
 */
public abstract class EnhancementState {

    /**
     * Invoke save state
     */
    public static final class InvokeSave extends EnhancementState {
        /**
         * Shared instance; the implicit public constructor still allows new copies, and equals
         * treats them all as this one.
         */
        @NotNull
        public static final InvokeSave INSTANCE = new InvokeSave();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof InvokeSave)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A constant is enough because every InvokeSave equals every other; it differs from
            // Idle's value, so the two states do not collide in hash tables.
            return 1308130528;
        }

        @Override
        @NotNull
        public final String toString() {
            // Returns only the bare state name, since the class has no fields to print.
            return "InvokeSave";
        }
    }

    /**
     * Idle state
     */
    public static final class Idle extends EnhancementState {
        /**
         * Shared instance; as with InvokeSave, new copies can be made, and equals treats them as
         * this one.
         */
        @NotNull
        public static final Idle INSTANCE = new Idle();

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Idle)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Any constant keeps this consistent with equals, since all Idle objects compare
            // equal.
            return -1180372257;
        }

        @Override
        @NotNull
        public final String toString() {
            return "Idle";
        }
    }
}
