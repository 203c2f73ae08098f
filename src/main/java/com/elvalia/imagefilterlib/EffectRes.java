package com.elvalia.imagefilterlib;

/**
 * Strings of the filter screen's messages.
 */
public final class EffectRes {
    public static final int error = R.string.error;

    private EffectRes() {
    }
}
