/*
 * Turns a deep link string into a DeepLinkResult. The last path segment picks a DeepLinkType, and
 * the query parameters become a map. The first handler in MaskViewState that matches the resulting
 * object then maps it.
 */
package com.elvalia.deeplinklib

import android.net.Uri
import com.elvalia.deeplinklib.model.DeepLinkObject
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import handler.MaskViewState
import parser.UriParser

class DeepLinkManager() {
    val uriParser = UriParser()
    val handlerChain = MaskViewState()

    fun parseDeepLink(deepLink: String): DeepLinkResult? {
        // A string without this prefix returns null instead of a result.
        return if (deepLink.startsWith("https://deeplinks.example/")) {
            val uri = Uri.parse(deepLink)

            val lastPathSegment = uri.pathSegments.lastOrNull()

            // An unknown or missing last path segment falls back to UNDEFINED.
            val deepLinkType = DeepLinkType.values()
                .find { it.deepLinkTypeName == lastPathSegment } ?: DeepLinkType.UNDEFINED

            val parameters = hashMapOf<String, String>()

            uri.queryParameterNames.forEach { queryName ->
                val queryParameter = uri.getQueryParameter(queryName)
                if (queryParameter != null) {
                    parameters[queryName] = queryParameter
                }
            }

            val deepLinkObject = DeepLinkObject(deepLinkType, parameters)

            // Handler order decides which of several matching handlers wins. If none matches, the
            // result is UndefinedDeepLinkData carrying the raw string.
            val getResolvedObject =
                handlerChain.handlers.firstOrNull { it.matches(deepLinkObject) }?.map(
                    deepLinkObject
                ) ?: DeepLinkResult.UndefinedDeepLinkData(deepLink, deepLinkObject)

            return getResolvedObject
        } else {
            null
        }
    }

    companion object {

        @Volatile
        var instance: DeepLinkManager? = null
    }
}
