/*
 * Enumerates two theme values, LIGHT and DARK, with no other states.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

enum class TemplateTheme {
    LIGHT,
    DARK
}
