/*
 * Checks that FragmentClickDispatcher, given the poster fragment and branch 2, calls that
 * fragment's onCloseListener exactly once per click.
 */
package app.edit.items

import com.elvalia.imageposterlib.ui.ImagePosterFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * FragmentClickDispatcher's poster branch: a click reaches the poster screen's close listener.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentClickDispatcherTest {

    @Test
    fun aClickOnThePosterBranchClosesThePosterScreen() {
        val poster = ImagePosterFragment()
        var closed = 0
        poster.onCloseListener = { closed++ }
        // The view passed is null, so this branch must not need the clicked view.
        FragmentClickDispatcher(poster, 2).onClick(null)
        assertEquals(1, closed)
    }
}
