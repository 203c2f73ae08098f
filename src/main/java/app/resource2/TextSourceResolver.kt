/*
 * Turns a prefixed text reference into a TextSource, finding string resources by name through the
 * app context.
 */
package app.resource2

import android.content.Context

class TextSourceResolver(private val appContext: Context) {

    // Maps "res://" names to string resources and "text://" data to plain text; anything else gives null.
    fun resolve(textData: String): TextSource? {
        return if (textData.startsWith("res://")) {
            val localTextItemName = "hpt_%1s".format(textData.replace("res://", "")).removePrefix("hpt_")
            val textId = appContext.resources.getIdentifier(localTextItemName, "string", appContext.packageName)
            if (textId != 0) {
                TextSource.ResourceText(
                    textRes = textId
                )
            } else {
                null
            }
        } else if (textData.startsWith("text://")) {
            TextSource.PlainText(
                text = textData.replace("text://", "")
            )
        } else {
            null
        }
    }
}
