package com.elvalia.imagefilterlib

import app.bitmap2.BitmapSaveResult

/**
 * Updates the save state of the fragment while the filtered bitmap is saved
 * and passes the result or the error to the fragment's listeners.
 */
internal class OnApplyClickedResultCallback(
    private val fragment: ImageFilterFragment
) : (Resource<BitmapSaveResult>) -> Unit {
    override fun invoke(resource: Resource<BitmapSaveResult>) {
        when {
            resource.status == Status.LOADING -> {
                // Show the loading state, and apply it at once rather than on the next frame so
                // the progress view updates immediately.
                fragment.binding11.setFilterState(FilterSaveViewState(Resource(Status.LOADING, null, null)))
                fragment.binding11.executePendingBindings()
            }
            resource.status == Status.SUCCESS -> {
                // Clearing the state hides the progress before listeners run, on success and on
                // error alike.
                fragment.binding11.setFilterState(FilterSaveViewState(null))
                fragment.binding11.executePendingBindings()
                // A success without data, bitmap or saved path throws here instead of reaching the
                // listener.
                fragment.onApplyListener?.invoke(
                    FilterFragmentResultData(
                        resource.data!!.bitmap!!,
                        resource.data!!.savedPath!!,
                        fragment.imageFilterFragmentViewModel.presetFilterConfig
                    )
                )
            }
            resource.status == Status.ERROR -> {
                fragment.binding11.setFilterState(FilterSaveViewState(null))
                fragment.binding11.executePendingBindings()
                fragment.hasInitError = true
                fragment.onErrorListener?.invoke(resource.error)
            }
        }
    }
}
