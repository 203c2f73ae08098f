/*
 * Models the gallery widget's display state as a sealed hierarchy with a loading and a success
 * variant, each holding the items, a next-page flag, the permission state, a placeholder drawable
 * and two color resources. Items are either media items addressed by a Uri or native items
 * addressed by a deeplink string.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.net.Uri
import androidx.annotation.DrawableRes
import com.elvalia.gallerylib.ui.GalleryPermissionState

/**
 * The base stores only the passed list, as items; its other constructor parameters are not kept,
 * so values are read through the abstract properties that each variant overrides.
 */
internal sealed class GalleryState(
    val items: List<GalleryItem>,
    hasNextPage: Boolean,
    permissionState: GalleryPermissionState,
    placeHolderDrawable: Int,
    backgroundColor: Int,
    permissionTitleColor: Int
) {
    abstract val backgroundColor: Int

    abstract val galleryItems: List<GalleryItem>

    abstract val hasNextPage: Boolean

    abstract val permissionState: GalleryPermissionState

    abstract val permissionTitleColor: Int

    abstract val placeHolderDrawable: Int

    data class LoadingState internal constructor(
        override val galleryItems: List<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int
    ) : GalleryState(
        galleryItems,
        hasNextPage,
        permissionState,
        placeHolderDrawable,
        backgroundColor,
        permissionTitleColor
    )


    /**
     * Unlike LoadingState, this variant requires an ArrayList for its items rather than any List.
     */
    data class SuccessState internal constructor(
        override val galleryItems: ArrayList<GalleryItem>,
        override val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val placeHolderDrawable: Int,
        override val backgroundColor: Int,
        override val permissionTitleColor: Int
    ) : GalleryState(
        items = galleryItems,
        hasNextPage = hasNextPage,
        permissionState = permissionState,
        placeHolderDrawable = placeHolderDrawable,
        backgroundColor = backgroundColor,
        permissionTitleColor = permissionTitleColor
    )

    /**
     * Both item kinds share an id and a drawable resource; GalleryWidgetView builds MediaItems
     * with Uri.EMPTY as the placeholders that pad the grid.
     */
    sealed class GalleryItem(
        open val id: String,
        @DrawableRes open val placeHolderDrawable: Int
    ) {
        data class MediaItem(
            override val id: String,
            val uri: Uri,
            @DrawableRes override val placeHolderDrawable: Int
        ) : GalleryItem(
            id = id,
            placeHolderDrawable = placeHolderDrawable
        )

        data class NativeGalleryItem(
            override val id: String,
            val deeplink: String,
            @DrawableRes override val placeHolderDrawable: Int
        ) : GalleryItem(
            id = id,
            placeHolderDrawable = placeHolderDrawable
        )
    }
}
