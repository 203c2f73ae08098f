package paywall

/**
 * The paywall types the app offers and its extra data, filled by the Application at start.
 */
object PaywallRegistry {
    val paywallTypes: ArrayList<PaywallType> = ArrayList()

    var dataProvider: ExtraDataProvider? = null
}
