package purchasecallback

/**
 * Told when the purchase server refuses to verify a purchase (HTTP code and message).
 */
fun interface PurchaseErrorCallback {
    fun onPurchaseError(code: Int, message: String)
}
