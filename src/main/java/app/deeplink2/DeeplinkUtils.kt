/*
 * Parses deeplink strings with Android's Uri, either to read the last path segment or to collect
 * the query parameters into an insertion-ordered map.
 */
package app.deeplink2

import android.net.Uri

object DeeplinkUtils {

    @JvmStatic
    fun lastPathSegment(deeplink: String): String? {
        return Uri.parse(deeplink).lastPathSegment
    }

    @JvmStatic
    fun getQueryParameters(deeplink: String): LinkedHashMap<String, String> {
        val uri = Uri.parse(deeplink)
        val queryParameterNames = uri.queryParameterNames
        val parameters = LinkedHashMap<String, String>()
        queryParameterNames.forEach {
            // getQueryParameter returns only the first value of a repeated key, so each name maps
            // to one value.
            val queryParameter = uri.getQueryParameter(it)
            if (queryParameter != null) {
                parameters[it] = queryParameter
            }
        }
        return parameters
    }
}
