/*
 * Base type for UI states. Finished and Idle carry no fields, and each exposes one shared instance
 * that callers can reuse.
 */
package com.elvalia.facelib.util;

import org.jetbrains.annotations.NotNull;

public abstract class UiState {

    public static final class Finished extends UiState {

        @NotNull
        public static final Finished instance = new Finished();
    }

    public static final class Idle extends UiState {

        @NotNull
        public static final Idle instance = new Idle();
    }
}
