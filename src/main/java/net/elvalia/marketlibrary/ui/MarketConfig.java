/*
 * Holds one global on/off switch, which stays off until some code sets it.
 */
package net.elvalia.marketlibrary.ui;

public final class MarketConfig {
    public static boolean enabled = false;
}
