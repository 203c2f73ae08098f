package com.appsflyer.internal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Checks three constructor arguments at once.
 */
public final class h_2 {
    private h_2() {
    }

    /**
     * Throws NullPointerException naming the first null value among {@code first},
     * {@code second} and {@code third}; each name follows its value.
     */
    public static void a(Object first, String firstName, Object second, String secondName,
            Object third, String thirdName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }
}
