/*
 * Wraps the filters API so callers get a sealed result instead of exceptions or raw responses.
 * Each getter sends one request to the URL held in FiltersUrl. A successful response with a body
 * becomes Success. An HTTP error, a missing body or any thrown Exception becomes Failed. The V4
 * path first derives a language code from the default locale and sends it as a header.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

import android.os.LocaleList
import androidx.core.os.LocaleListCompat

import java.util.Locale

class FiltersRemoteDataSource(
    private val filtersAPI: FiltersApi
) {

    /**
     * Failed carries the HTTP status for error or empty-body responses, and -1 when the call
     * throws, so -1 means no response was received.
     */
    suspend fun getV3Filters(filtersUrl: FiltersUrl): V3FiltersResult {
        return try {
            val filtersResponse = filtersAPI.fetchV3Filters(
                url = filtersUrl.filtersURL
            )

            if (filtersResponse.isSuccessful) {
                val categoryDataList = filtersResponse.body()

                // A 2xx response can still have a null body, such as a 204, and is reported as
                // Failed with that status.
                if (categoryDataList != null) {
                    V3FiltersResult.Success(categoryDataList)
                } else {
                    V3FiltersResult.Failed(
                        Exception(
                            "Facelab filters response has empty body:${
                                filtersResponse.raw().message
                            }"
                        ), filtersResponse.raw().code
                    )
                }
            } else {
                V3FiltersResult.Failed(
                    Exception(
                        "Can not fetch facelab filters:${
                            filtersResponse.raw().message
                        }"
                    ), filtersResponse.raw().code
                )
            }
        } catch (exception: Exception) {
            V3FiltersResult.Failed(exception, -1)
        }
    }

    suspend fun getV4Filters(filtersUrl: FiltersUrl): V4FiltersResult {
        return try {
            // This is resolved inside the try, so an exception while reading the locale also ends
            // as Failed with -1.
            val systemLanguage = resolveLanguage()
            val filtersResponse = filtersAPI.fetchV4Filters(
                language = systemLanguage,
                url = filtersUrl.filtersURL
            )

            if (filtersResponse.isSuccessful) {
                val editorData = filtersResponse.body()

                if (editorData != null) {
                    V4FiltersResult.Success(editorData)
                } else {
                    V4FiltersResult.Failed(
                        Exception(
                            "Facelab filters response has empty body:${
                                filtersResponse.raw().message
                            }"
                        ), filtersResponse.raw().code
                    )
                }
            } else {
                V4FiltersResult.Failed(
                    Exception(
                        "Can not fetch facelab filters:${
                            filtersResponse.raw().message
                        }"
                    ), filtersResponse.raw().code
                )
            }
        } catch (exception: Exception) {
            V4FiltersResult.Failed(exception, -1)
        }
    }

    // Maps the first default locale to the language code sent with the filters request.
    private fun resolveLanguage(): String {
        val currentLocale = LocaleListCompat.wrap(LocaleList.getDefault()).get(0)!!
        return when {
            // Comparing with Locale(...).language matches however the platform normalizes these
            // codes (older Java stores he and id as iw and in), while the returned string is
            // always he or id.
            currentLocale.language == Locale("he").language -> "he"
            currentLocale.language == Locale("id").language -> "id"
            // For example, zh_TW sends zh-TW, Chinese with any other country or none sends zh-CN,
            // and en_US falls through to send en.
            currentLocale.language == Locale("zh").language -> when {
                currentLocale.country == Locale("zh", "TW").country -> "zh-TW"
                else -> "zh-CN"
            }
            else -> currentLocale.language
        }
    }
}
