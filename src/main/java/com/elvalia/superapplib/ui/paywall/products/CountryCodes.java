/*
 * Exposes sixteen two-letter country codes as one shared static String array in a fixed order; a
 * change to an element is seen by every reader.
 */
package com.elvalia.superapplib.ui.paywall.products;

import org.jetbrains.annotations.NotNull;

public final class CountryCodes {
    @NotNull
    public static final String[] countryCodes = {
            "US",
            "CH",
            "DK",
            "IE",
            "LU",
            "JP",
            "DE",
            "GB",
            "FR",
            "CA",
            "KR",
            "AU",
            "NL",
            "BE",
            "FI",
            "NZ",
    };
}
