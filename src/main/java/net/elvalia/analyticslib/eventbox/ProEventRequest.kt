/*
 * Models the paywall events as a closed set of request types that share a required source and
 * template id and optional filter, test and custom fields; continuing adds a product id, and
 * success adds a product id and a transaction id.
 */
package net.elvalia.analyticslib.eventbox

/**
 * A paywall event: the paywall was shown (proView), a product was chosen (proContinue) or bought
 * (proSuccess). Sent through [EventSender.sendProEvent].
 */
sealed class ProEventRequest {
    abstract val source: String
    abstract val templateId: String
    abstract val filter: String?
    abstract val testID: String?
    abstract val testGroup: String?
    abstract val custom: Map<String, Any?>?

    class ProViewRequest(
        override val source: String,
        override val templateId: String,
        override val filter: String? = null,
        override val testID: String? = null,
        override val testGroup: String? = null,
        override val custom: Map<String, Any?>? = null
    ) : ProEventRequest()

    /**
     * Here productId is the first parameter, before source, so positional calls must order it
     * differently from ProSuccessRequest.
     */
    class ProContinueRequest(
        val productId: String,
        override val source: String,
        override val templateId: String,
        override val filter: String? = null,
        override val testID: String? = null,
        override val testGroup: String? = null,
        override val custom: Map<String, Any?>? = null
    ) : ProEventRequest()

    /**
     * Product and transaction ids follow templateId; everything after them defaults to null.
     */
    class ProSuccessRequest(
        override val source: String,
        override val templateId: String,
        val productId: String,
        val transactionId: String,
        override val filter: String? = null,
        override val testID: String? = null,
        override val testGroup: String? = null,
        override val custom: Map<String, Any?>? = null
    ) : ProEventRequest()
}
