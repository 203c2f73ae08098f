/*
 * One category row: the id reported on tap, an optional icon source and a title.
 */
package com.elvalia.facelib.ui.views.category

data class CategoryItem(
    val id: String,
    val icon: String?,
    val title: String
)
