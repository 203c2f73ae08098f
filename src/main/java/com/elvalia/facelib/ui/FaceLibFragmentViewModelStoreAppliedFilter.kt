/*
 * Replaces the applied filter in the view model's photo data source when invoked.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.data.photoprocess.AppliedFilter

private class FaceLibFragmentViewModelStoreAppliedFilter(val viewModel: FaceLibFragmentViewModel, val appliedFilter: AppliedFilter) {
    suspend operator fun invoke() {
        viewModel.photoDataSource.updateData {
            // copy changes only appliedFilter and keeps the other fields of the current data.
            it.copy(appliedFilter = appliedFilter)
        }
    }
}
