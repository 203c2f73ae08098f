package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.Serializable

/**
 * Item of a text row group; no reader takes any of its keys, so unknown keys are skipped.
 */
@Serializable
class TextRowJsonData
