/*
 * Maps each resource status to a save-view state and, on success or error, to one listener call.
 * Status here is the imported one, because an explicit import takes precedence over this package's
 * own Status enum.
 */
package com.elvalia.imagefilterlib

import app.bitmap2.BitmapSaveResult
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status

/**
 * Updates the save state of the fragment while the filtered bitmap is saved
 * and passes the result or the error to the fragment's listeners.
 */
internal class OnApplyClickedResultCallback(
    private val fragment: ImageFilterFragment
) : (Resource<BitmapSaveResult>) -> Unit {
    override fun invoke(resource: Resource<BitmapSaveResult>) {
        when {
            // Loading shows a state built from a fresh Resource with no data or error.
            // executePendingBindings applies it now rather than on the next frame.
            resource.status == Status.LOADING -> {
                fragment.binding.setFilterState(FilterSaveViewState(Resource(Status.LOADING, null, null)))
                fragment.binding.executePendingBindings()
            }
            resource.status == Status.SUCCESS -> {
                fragment.binding.setFilterState(FilterSaveViewState(null))
                fragment.binding.executePendingBindings()
                // A successful resource must carry data with both a bitmap and a saved path, or
                // the non-null assertions throw. The preset config is read from the view model at
                // this moment.
                fragment.onApplyListener?.invoke(
                    ImageFilterResult(
                        resource.data!!.bitmap!!,
                        resource.data!!.savedPath!!,
                        fragment.imageFilterFragmentViewModel.getPresetFilterConfig()
                    )
                )
            }
            resource.status == Status.ERROR -> {
                fragment.binding.setFilterState(FilterSaveViewState(null))
                fragment.binding.executePendingBindings()
                // Same handling as OnApplyClickedErrorCallback. An ERROR resource without an error
                // throws at the assertion.
                fragment.hasInitError = true
                fragment.onErrorListener?.invoke(resource.error!!)
            }
        }
    }
}
