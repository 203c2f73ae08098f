/*
 * Receives the outcome of an apply as a Resource<Bitmap> and reports it to the fragment's
 * listeners. In both the success and error branches it first sets the binding to
 * LoadingViewState(true, false) and flushes it.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import app.background.RemoveBackgroundItemViewState

internal class ApplyResultHandler(
    private val fragment: SegmentationEditFragment
) : (Resource<Bitmap>) -> Unit {

    override fun invoke(resource: Resource<Bitmap>) {
        // Any status other than SUCCESS or ERROR matches no branch and leaves both the view and
        // the listeners untouched.
        when {
            resource.status == Status.SUCCESS -> {
                fragment.binding.setViewState(LoadingViewState(true, false))
                fragment.binding.executePendingBindings()
                val bitmap = resource.data

                fragment.resultListener?.invoke(
                    SegmentationFragmentResultData(
                        bitmap = bitmap,
                        isSelectedItemRemoval = fragment.backgroundViewModel?.let {
                            // True only when backgroundViewModel exists and the item at
                            // selectedItemIndex in the selected category is a
                            // RemoveBackgroundItemViewState. A null model, a missing category or
                            // an out-of-range index gives false.
                            it.findCategoryItems(categoryId = it.selectedCategoryId)
                                ?.getOrNull(
                                    it.selectedItemIndex
                                )
                        } is RemoveBackgroundItemViewState
                    )
                )
            }

            resource.status == Status.ERROR -> {
                fragment.binding.setViewState(LoadingViewState(true, false))
                fragment.binding.executePendingBindings()

                fragment.errorListener?.invoke(resource.error)
            }
        }
    }
}
