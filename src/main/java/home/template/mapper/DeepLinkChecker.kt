/*
 * Flags deeplinks that do not contain the poster URI as a substring.
 */
package home.template.mapper

import com.elvalia.deeplinklib.DeepLinks

class DeepLinkChecker {
    fun isNotPosterLink(deeplink: String) = !deeplink.contains(DeepLinks.POSTER.uri)
}
