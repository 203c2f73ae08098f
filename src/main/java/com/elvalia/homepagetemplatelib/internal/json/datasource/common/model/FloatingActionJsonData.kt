/*
 * Serializable holder of a single deeplink string, required when decoding because it has no
 * default.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.Serializable

@Serializable
data class FloatingActionJsonData(val deeplink: String)
