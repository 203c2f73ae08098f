/*
 * Wraps handleDripLoadResult as a function value, so an empty drip result can be passed to the
 * view model through a plain callback.
 */
package com.elvalia.imagedriplib.view.drip

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult

internal class ZenlaNiaViewModelLoadNoneDrip(private val viewModel: ZenlaNiaViewModel) :
    Function1<DripLoadResult.EmptyDripResult, Unit> {

    override fun invoke(empty: DripLoadResult.EmptyDripResult) {
        viewModel.handleDripLoadResult(empty)
    }
}
