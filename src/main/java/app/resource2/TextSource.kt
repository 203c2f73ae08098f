package app.resource2

/**
 * Text comes either from a string resource id or as literal text.
 */
sealed class TextSource {

    data class Resource(
        val textRes: Int
    ) : TextSource()

    data class Text(
        val text: String
    ) : TextSource()
}
