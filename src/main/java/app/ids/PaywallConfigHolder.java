package app.ids;

import com.elvalia.paywalllib.PaywallLibConfig;

/**
 * Holds the static {@link PaywallLibConfig} instance.
 */
public final class PaywallConfigHolder {

    /** Paywall configuration. */
    public static PaywallLibConfig paywallConfig;
}
