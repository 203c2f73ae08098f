/*
 * Feeds Paging with media pages fetched from GalleryController, one request per page index. load
 * turns each fetch into a Page with its neighbouring keys, or into an Error, and getRefreshKey
 * picks the page to reload around the user's scroll position.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import gallerymodel.MediaItem
import kotlinx.coroutines.CancellationException

/**
 * Pages of one folder's media (every folder when folderName is null), pageCount items a page;
 * the key is the zero-based page index.
 */
class GalleryPagingSource(
    private val galleryController: GalleryController,
    private val folderName: String?,
    private val pageCount: Int
) : PagingSource<Int, MediaItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        // A null key means the initial load, which starts at page 0.
        val pageIndex = params.key ?: 0
        return try {
            val items = galleryController.getMediaItems(MediaPageRequest(pageIndex, pageCount, folderName))
            // Example: with pageCount 30, page 2 returning 30 items gets prevKey 1 and nextKey 3,
            // while 12 items end the list with nextKey null; a last page that is exactly full
            // still asks for one more page.
            LoadResult.Page(
                data = items,
                prevKey = if (pageIndex == 0) null else pageIndex - 1,
                // A short page is the last one.
                nextKey = if (items.size < pageCount) null else pageIndex + 1
            )
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled load is not reported as a load Error.
            throw e
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val page = state.closestPageToPosition(anchorPosition) ?: return null
        // Example: an anchor in a page with prevKey 4 refreshes page 5; the first page has no
        // prevKey, so its nextKey minus 1 is used.
        return page.prevKey?.plus(1) ?: page.nextKey?.minus(1)
    }
}
