/*
 * Sealed set of paywall kinds; the reminder kind carries a product id with a default value.
 */
package paywall

sealed class PaywallType  {
    data class ReminderPaywallType(
        val productId: String = "yearly_trial"
    ): PaywallType()
}
