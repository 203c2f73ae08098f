package paywall

/**
 * What the app hands the paywalls besides their products: the AppsFlyer id attached to a purchase
 * and the session count.
 */
interface ExtraDataProvider {
    val appsFlyerUid: String?

    suspend fun getSessionCount(): Int
}
