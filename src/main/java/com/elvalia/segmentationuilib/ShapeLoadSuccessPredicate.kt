/*
 * True only when a shape resource has SUCCESS status; LOADING and ERROR both count as not loaded.
 */
package com.elvalia.segmentationuilib

import shape.ShapeResult

internal object ShapeLoadSuccessPredicate : Function1<Resource<out ShapeResult>, Boolean> {
    override fun invoke(resource: Resource<out ShapeResult>): Boolean {
        return resource.status == Status.SUCCESS
    }
}
