/*
 * Marks saving finished, then passes the throwable to the fragment's onError if one is set.
 */
package com.elvalia.imagedriplib

internal class SaveErrorObserver(
    private val fragment: ZenlaNiaEditFragment
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        fragment.isSaveCompleted = true

        val action = fragment.onError
        if (action != null) {
            action.invoke(throwable)
        }
    }
}
