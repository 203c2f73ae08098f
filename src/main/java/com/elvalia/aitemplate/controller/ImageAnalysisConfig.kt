/*
 * Holds the base URLs for three remote services (analysis, apply and fetch), each a production and
 * development pair, plus a debug flag that decides which of each pair is used. The production URL
 * can be overridden by a system property and otherwise falls back to a built-in default.
 * Hand-written equals, hashCode and toString give every class value semantics: two configs compare
 * equal when their nested URLs and flags match, even if they are distinct instances.
 */
package com.elvalia.aitemplate.controller

class ImageAnalysisConfig(
    val api: ApiConfig,
    val applyAPI: ApplyApiConfig,
    val fetchAPI: FetchApiConfig,
    val isDebugMode: Boolean
) {
    /**
     * Fixed at false for every instance and not settable through the constructor, so it never
     * makes two configs unequal even though equals and hashCode include it.
     */
    val isLoggerEnabled: Boolean = false

    class UrlConfig {
        /**
         * The property is read each time a UrlConfig is constructed, not once per process. Setting
         * it afterwards leaves existing instances unchanged, and two instances built on either
         * side of such a change compare unequal.
         */
        val prod: String = System.getProperty(BASE_URL_PROPERTY) ?: "https://platform-api.example/llm-process/"
        /**
         * Unlike prod, the development URL has no override.
         */
        val dev: String = "https://platform-api-dev.example/llm-process/"

        override fun toString(): String {
            return "Url(prod=$prod, dev=$dev)"
        }

        companion object {
            /** Setting that points the LLM-process API elsewhere (the local stand-in); prod stays the default. */
            const val BASE_URL_PROPERTY = "aitemplate.llmProcess.baseUrl"
        }

        /**
         * Equality needs both prod and dev to match, and hashCode below hashes the same two
         * fields, so equal objects always share a hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlConfig) return false

            if (prod != other.prod) return false
            if (dev != other.dev) return false

            return true
        }

        override fun hashCode(): Int {
            var result = prod.hashCode()
            result = 31 * result + dev.hashCode()
            return result
        }
    }

    /**
     * This wrapper and the other two single-URL wrappers delegate equality and hashing to their
     * UrlConfig, so they compare by URL content rather than by identity.
     */
    class FetchApiConfig(val imageAnalysisFetchUrl: UrlConfig) {
        override fun toString(): String {
            return "FetchAPI(imageAnalysisFetchUrl=$imageAnalysisFetchUrl)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FetchApiConfig) return false

            if (imageAnalysisFetchUrl != other.imageAnalysisFetchUrl) return false

            return true
        }

        override fun hashCode(): Int {
            return imageAnalysisFetchUrl.hashCode()
        }
    }

    class ApplyApiConfig(val imageApplyUrl: UrlConfig) {
        override fun toString(): String {
            return "ApplyAPI(imageApplyUrl=$imageApplyUrl)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplyApiConfig) return false

            if (imageApplyUrl != other.imageApplyUrl) return false

            return true
        }

        override fun hashCode(): Int {
            return imageApplyUrl.hashCode()
        }
    }

    class ApiConfig(val imageAnalysisUrl: UrlConfig) {
        override fun toString(): String {
            return "API(imageAnalysisUrl=$imageAnalysisUrl)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApiConfig) return false

            if (imageAnalysisUrl != other.imageAnalysisUrl) return false

            return true
        }

        override fun hashCode(): Int {
            return imageAnalysisUrl.hashCode()
        }
    }


    /**
     * Compares all five fields in declaration order and stops at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageAnalysisConfig) return false

        if (api != other.api) return false
        if (applyAPI != other.applyAPI) return false
        if (fetchAPI != other.fetchAPI) return false
        if (isDebugMode != other.isDebugMode) return false
        if (isLoggerEnabled != other.isLoggerEnabled) return false

        return true
    }

    /**
     * Folds the same five fields as equals, in the same order, using the usual multiply-by-31
     * combine.
     */
    override fun hashCode(): Int {
        var result = api.hashCode()
        result = 31 * result + applyAPI.hashCode()
        result = 31 * result + fetchAPI.hashCode()
        result = 31 * result + isDebugMode.hashCode()
        result = 31 * result + isLoggerEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageAnalysisConfig(api=$api, applyAPI=$applyAPI, fetchAPI=$fetchAPI, isDebugMode=$isDebugMode, isLoggerEnabled=$isLoggerEnabled)"
    }
}
