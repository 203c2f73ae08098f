package com.elvalia.cartoonlib.ui.edit.view.toolbar

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import viewclick.ToolbarState

/**
 * The cartoon editor's save button goes through viewclick's shared ViewClickListener (type 0): with
 * a pro item the unpaid user has not unlocked (the diamond shows) it opens the paywall, else it
 * applies.
 */
@RunWith(RobolectricTestRunner::class)
class EditToolbarViewTest {

    @Test
    fun saveOpensThePaywallWhileTheDiamondShowsAndAppliesOtherwise() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val toolbar = EditToolbarView(activity)
        val clicks = mutableListOf<String>()
        toolbar.onProClick = { clicks += "pro" }
        toolbar.onApplyClick = { clicks += "apply" }

        toolbar.setToolbarData(ToolbarState(isSubscribed = false, anyItemOpened = true, isPro = true, itemInList = false))
        toolbar.binding.saveButton.performClick()
        toolbar.setToolbarData(ToolbarState(isSubscribed = true, anyItemOpened = true, isPro = true, itemInList = false))
        toolbar.binding.saveButton.performClick()
        toolbar.setToolbarData(ToolbarState(isSubscribed = false, anyItemOpened = true, isPro = false, itemInList = false))
        toolbar.binding.saveButton.performClick()

        assertEquals(listOf("pro", "apply", "apply"), clicks)
    }
}
