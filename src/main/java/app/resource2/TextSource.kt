/*
 * Holds display text as either a string resource id or literal text.
 */
package app.resource2

sealed class TextSource {

    data class ResourceText(
        val textRes: Int
    ) : TextSource()

    data class PlainText(
        val text: String
    ) : TextSource()
}
