/*
 * Marks saving finished for every resource, then routes it: success to onResultListener, error to
 * onError, any other status to nothing.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap

internal class SaveResultObserver(
    private val fragment: ZenlaNiaEditFragment
) : Function1<Resource<Bitmap>, Unit> {
    override operator fun invoke(resource: Resource<Bitmap>) {
        fragment.isSaveCompleted = true

        val status = resource.status
        if (status == Status.SUCCESS) {
            val successAction = fragment.onResultListener
            if (successAction != null) {
                // The saved bitmap goes out as the result data, with null as the second field.
                successAction.invoke(DripFragmentResultData(resource.data, null))
            }
        } else if (status == Status.ERROR) {
            val errorAction = fragment.onError
            if (errorAction != null) {
                errorAction.invoke(resource.throwable)
            }
        }
    }
}
