/*
 * Builds and pages the state of a home page gallery widget, whose list starts with a native
 * gallery entry followed by media items fetched from GalleryController in pages of PAGE_SIZE.
 * Every change is emitted to a replaying shared flow, and each method reads that flow's latest
 * widget to derive the next one, so that flow is the only stored copy of the widget.
 * loadInitialState must run first; loadNext and loadWidgetContent then append pages.
 * handlePermissionResultAction records the permission outcome in the shared PermissionStateHolder
 * and restarts paging from page 0.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import app.resource2.Counter
import gallerymodel.MediaItem
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.isGrantedOrPartial
import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.permission.PermissionStateHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull

private const val PAGE_SIZE = 50

internal class GalleryStateLoader(
    private val widgetIDGenerator: Counter,
    private val galleryController: GalleryController,
    private val permissionStateDataSource: PermissionStateHolder
) {
    /**
     * Replays only the latest widget, and a new emission replaces the old one instead of
     * suspending, so firstOrNull in other methods returns the current widget at once. Before any
     * emission, firstOrNull waits for the first one.
     */
    private val stateChannel = MutableSharedFlow<WidgetItem.GalleryWidget>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Last page requested; loadNext pre-increments it, so the first request after a reset asks for
     * page 0.
     */
    private var pageIndex = -1

    val state = stateChannel.asSharedFlow()

    private fun createGalleryContent(
        itemPlaceholder: Int,
        backgroundColor: Int,
        permissionTitleTextColor: Int
    ): GalleryState {
        // The native gallery entry is always the first item, and paging appends media items after
        // it.
        return GalleryState.LoadingState(
            listOf(
                GalleryState.GalleryItem.NativeGalleryItem(
                    DeepLinks.NATIVE_GALLERY.uri,
                    DeepLinks.NATIVE_GALLERY.uri,
                    itemPlaceholder
                )
            ),
            true,
            permissionStateDataSource.permissionState,
            itemPlaceholder,
            backgroundColor,
            permissionTitleTextColor
        )
    }

    suspend fun handlePermissionResultAction(permissionResultAction: StoragePermissionEvent.StoragePermissionOutcome.PermissionResult) {
        val permissionStatus =
            permissionResultAction.storagePermissionState

        with(permissionStateDataSource) {
            // A permanent denial also marks the permission as requested, so the DENIED branch
            // below still maps it to PERMANENTLY_DENIED; a FULL_ACCESS or PARTIALLY_GRANTED status
            // overrides it.
            if (permissionResultAction.isPermanentlyDenied) {
                requested = true
                permissionState = GalleryPermissionState.PERMANENTLY_DENIED
            }

            when (permissionStatus) {
                StoragePermissionState.FULL_ACCESS -> {
                    permissionState = GalleryPermissionState.GRANTED
                }

                StoragePermissionState.PARTIALLY_GRANTED -> {
                    permissionState = GalleryPermissionState.PARTIAL_GRANTED
                }

                StoragePermissionState.DENIED -> {
                    permissionState =
                        if (requested) {
                            GalleryPermissionState.PERMANENTLY_DENIED
                        } else {
                            GalleryPermissionState.DENIED
                        }
                }
            }

            // Once any access is granted, the flag is cleared so that a later denial maps to
            // DENIED again.
            if (permissionState.isGrantedOrPartial) {
                requested = false
            }
        }

        val galleryWidget = stateChannel.firstOrNull() ?: return
        val galleryState = galleryWidget.state

        // No reset happens while a page is loading, so only the stored permission changes.
        if (galleryState is GalleryState.LoadingState) {
            return
        }

        val newWidget = galleryWidget.copy(
            state = createGalleryContent(
                galleryState.placeHolderDrawable,
                galleryState.backgroundColor,
                galleryState.permissionTitleColor
            )
        )
        // The list is rebuilt from the native entry alone, so paging restarts at page 0 and the
        // first page is appended to that single item.
        pageIndex = -1
        stateChannel.emit(newWidget)
        loadNext()
    }

    suspend fun loadInitialState(
        galleryWidgetData: HomePageTemplate.HomePageTemplateGallery?
    ): WidgetItem.GalleryWidget? {

        // With no template data, nothing is emitted, and later calls that read the flow keep
        // waiting.
        if (galleryWidgetData == null) {
            return null
        }

        val widgetId = widgetIDGenerator.increment()
        val newState = createGalleryContent(
            galleryWidgetData.itemPlaceHolder,
            galleryWidgetData.backgroundColor,
            galleryWidgetData.permissionTitleColor
        )
        val galleryWidget = WidgetItem.GalleryWidget(
            widgetId,
            true,
            newState
        )
        stateChannel.emit(galleryWidget)

        return galleryWidget
    }

    suspend fun loadNext() {
        val galleryWidget = stateChannel.firstOrNull() ?: return

        val galleryState = galleryWidget.state

        // Any state that is not a success state, such as the fresh loading state from a reset,
        // proceeds to load. A success state proceeds only while hasNextPage is true.
        if (galleryState !is GalleryState.SuccessState) {
        } else if (!galleryState.hasNextPage) {
            return
        }

        // Existing items stay in the loading state, so the list keeps showing while the next page
        // is fetched.
        val loadingState = galleryWidget.copy(
            state = GalleryState.LoadingState(
                galleryState.galleryItems,
                false,
                galleryState.permissionState,
                galleryState.placeHolderDrawable,
                galleryState.backgroundColor,
                galleryState.permissionTitleColor
            )
        )

        stateChannel.emit(loadingState)

        val requestPageIndex = ++pageIndex
        val mediaItems =
            galleryController
                .getMediaItems(
                    MediaPageRequest(
                        requestPageIndex,
                        PAGE_SIZE,
                        null
                    )
                )

        val pageItems = mediaItems.toPageItem(galleryState.placeHolderDrawable)
        val currentList = galleryState.galleryItems.toMutableList()

        currentList += pageItems

        // A full page means more may follow. For example, 50 items sets hasNextPage to true, while
        // 37 sets it to false, so the next loadNext returns early.
        val newState = GalleryState.SuccessState(
            ArrayList(currentList),
            pageItems.size >= PAGE_SIZE,
            galleryState.permissionState,
            galleryState.placeHolderDrawable,
            galleryState.backgroundColor,
            galleryState.permissionTitleColor
        )

        val loadedWidget = galleryWidget.copy(
            state = newState
        )

        stateChannel.emit(loadedWidget)
    }

    private fun List<MediaItem>.toPageItem(placeHolderDrawable: Int) =
        map {
            GalleryState.GalleryItem.MediaItem(
                it.media.mediaId.toString(),
                it.media.uri,
                placeHolderDrawable
            )
        }

    /**
     * The first page is fetched before the flow is returned, so the flow starts from the loaded
     * state.
     */
    suspend fun loadWidgetContent(): SharedFlow<WidgetItem.GalleryWidget> {
        loadNext()
        return state
    }
}
