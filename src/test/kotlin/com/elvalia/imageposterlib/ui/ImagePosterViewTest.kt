package com.elvalia.imageposterlib.ui

import android.os.Parcelable
import android.graphics.RectF
import android.util.SparseArray
import androidx.test.core.app.ApplicationProvider
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePosterViewTest {

    @Test
    fun aPersonTallerThanTheFrameIsFittedToItsMiddle() {
        val view = ImagePosterView(ApplicationProvider.getApplicationContext())
        view.id = 1
        view.setCompletedSegmentationResult(SegmentationResult.Success(null).apply { segmentedRect.set(0f, 0f, 60f, 200f) })
        // An 800x1000 view is all frame; the 60x200 person is scaled to its width and overflows it.
        view.layout(0, 0, 800, 1000)

        val states = SparseArray<Parcelable>()
        view.saveHierarchyState(states)
        val person = RectF(0f, 0f, 60f, 200f)
        (states[1] as ImagePosterViewState).matrix.mapRect(person)

        assertEquals(400f, person.centerX(), 0.5f)
        assertEquals(500f, person.centerY(), 0.5f)
    }
}
