package com.elvalia.superapplib;

/**
 * Layout ids that superapplib's screens set as their content.
 */
public final class LayoutRes {
    public static final int activity_superapp_splash = R.layout.activity_superapp_splash;

    private LayoutRes() {
    }
}
