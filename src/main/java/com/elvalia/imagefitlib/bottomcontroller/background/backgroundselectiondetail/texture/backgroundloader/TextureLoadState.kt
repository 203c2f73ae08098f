/*
 * Describes where one texture's download stands, as a progress percentage and three flags.
 * Completed and Cached are fixed finished states. ResponseState derives every value from the
 * FileBox response it wraps.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem

/**
 * Subclasses expose the item by overriding textureItem; the constructor argument is not stored
 * here.
 */
sealed class TextureLoadState(textureItem: TextureItem) {
    abstract val progress: Float
    abstract val textureItem: TextureItem
    abstract val isCompleted: Boolean
    abstract val isFailed: Boolean
    abstract val isDownloading: Boolean

    class CompletedState(override val textureItem: TextureItem) : TextureLoadState(textureItem) {

        override val progress: Float
            get() = 100f

        override val isCompleted: Boolean
            get() = true

        override val isFailed: Boolean
            get() = false

        override val isDownloading: Boolean
            get() = false
    }

    /**
     * Reports the same values as CompletedState; only the type tells a cached texture from a
     * downloaded one.
     */
    class CachedState(override val textureItem: TextureItem) : TextureLoadState(textureItem) {

        override val progress: Float
            get() = 100f

        override val isCompleted: Boolean
            get() = true

        override val isFailed: Boolean
            get() = false

        override val isDownloading: Boolean
            get() = false
    }

    class ResponseState(
        override val textureItem: TextureItem,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : TextureLoadState(textureItem) {
        override val progress: Float
            get() {
                // This when has no else branch, so it must cover every FileBoxMultiResponse type;
                // adding one means a new branch here and in the flags below.
                return when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Error -> 0f
                    // Progress is truncated to whole percent
                    is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
                }
            }

        override val isCompleted: Boolean
            get() = fileBoxMultiResponse is FileBoxMultiResponse.Success

        override val isFailed: Boolean
            get() = fileBoxMultiResponse is FileBoxMultiResponse.Error

        override val isDownloading: Boolean
            get() = fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }
}
