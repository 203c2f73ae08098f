/*
 * Reports whether a background bitmap load finished: true only for SUCCESS, false for LOADING or
 * ERROR.
 */
package com.elvalia.segmentationuilib

import background.BackgroundBitmapResult

internal object BackgroundLoadSuccessPredicate :
    Function1<Resource<out BackgroundBitmapResult>, Boolean> {
    override fun invoke(resource: Resource<out BackgroundBitmapResult>): Boolean {
        return resource.status == Status.SUCCESS
    }
}
