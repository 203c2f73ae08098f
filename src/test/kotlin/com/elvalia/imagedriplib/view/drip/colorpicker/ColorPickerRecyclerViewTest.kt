package com.elvalia.imagedriplib.view.drip.colorpicker

import android.os.Looper
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagedriplib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The drip screen's colour palette (ColorPickerRecyclerView, as DripControllerView holds it) in an
 * activity window. The first colour's row and the last colour's row are each wired to their own
 * shared click dispatcher (EraserClickListener 1, TutorialClickListener 1).
 */
@RunWith(RobolectricTestRunner::class)
class ColorPickerRecyclerViewTest {

    private fun ColorPickerRecyclerView.tap(position: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerViewColorSelection)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTappedColourIsPickedAndRefusedWithAToastWhilePickingIsOff() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picker = ColorPickerRecyclerView(activity)
        activity.setContentView(picker, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        shadowOf(Looper.getMainLooper()).idle()
        val picked = ArrayList<DripColor>()
        picker.onColorChanged = { colour, _ -> picked.add(colour) }
        val last = picker.colorItems.size - 1

        picker.tap(last)
        picker.tap(0)
        assertEquals(listOf(DripColorPalette.colors[last], DripColorPalette.colors[0]), picked)
        assertTrue(picker.colorItems[0].isSelected)

        // A background without a colour turns picking off (BackgroundObserver): a tap then only
        // says so.
        picker.setColorPickingEnabled(false)
        picker.tap(last)
        picker.tap(0)
        assertEquals(2, picked.size)
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.can_not_select_color_drip), ShadowToast.getTextOfLatestToast())
    }
}
