package remoteconfig

/**
 * Remote config value "restricted_sticker_categories": ids of sticker categories not to show.
 */
data class RestrictedCategories(val categoryIds: List<String> = emptyList())
