package com.elvalia.facelib.ui.views.bottomaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.click.ScreenClickListener
import app.clickaction.MultiClickListener
import app.ext.hide
import app.ext.show
import app.resource.FaceLibLayouts
import app.resource.ViewIds
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.facelib.ui.views.compare.CompareState
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import undoredo.UndoRedoState

/**
 * The bar under the photo: undo and redo, the gender switch (male / female) with its tip, and the
 * compare tip.
 */
class BottomActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onUndoClicked: (() -> Unit)? = null
    var onRedoClicked: (() -> Unit)? = null
    var onGenderSelected: ((Gender) -> Unit)? = null

    private val root = LayoutInflater.from(context).inflate(FaceLibLayouts.facelib_view_bottom_action, this, true)
    private val viewUndo: View = ViewBindings.findChildViewById(root, ViewIds.viewUndo)!!
    private val viewRedo: View = ViewBindings.findChildViewById(root, ViewIds.viewRedo)!!
    private val genderSelection: View = ViewBindings.findChildViewById(root, ViewIds.viewGenderSelectionBg)!!
    private val viewMale: View = ViewBindings.findChildViewById(root, ViewIds.viewMale)!!
    private val viewFemale: View = ViewBindings.findChildViewById(root, ViewIds.viewFemale)!!
    private val genderTip: AppCompatTextView = ViewBindings.findChildViewById(root, ViewIds.tvGenderTip)!!
    private val compareTip: AppCompatTextView = ViewBindings.findChildViewById(root, ViewIds.tvCompareTip)!!

    init {
        viewUndo.setOnClickListener { onUndoClicked?.invoke() }
        viewRedo.setOnClickListener { onRedoClicked?.invoke() }
        // The first commit's dispatchers hide the tip, then hand the gender to onGenderSelected.
        viewMale.setOnClickListener(MultiClickListener(this, 2))
        viewFemale.setOnClickListener(ScreenClickListener(this, 2))
    }

    /** Marks the gender the categories are listed for. */
    fun setGender(gender: Gender?) {
        viewMale.isSelected = gender == Gender.MALE
        viewFemale.isSelected = gender == Gender.FEMALE
    }

    /** The compare tip shows only the first time comparing is possible. */
    internal fun setCompareState(state: CompareState) {
        if (state == CompareState.FIRST_TIME) compareTip.show() else compareTip.hide()
    }

    fun setUndoRedoState(state: UndoRedoState) {
        val visibility = if (state.isUndoRedoVisible) View.VISIBLE else View.GONE
        viewUndo.visibility = visibility
        viewRedo.visibility = visibility
        viewUndo.isEnabled = state.isUndoActive
        viewRedo.isEnabled = state.isRedoActive
    }

    internal fun setGenderEvent(event: GenderSwapEvent) {
        when (event) {
            GenderSwapEvent.SHOW_WITH_TIP -> {
                genderSelection.show()
                genderTip.show()
            }
            GenderSwapEvent.SHOW_WITHOUT_TIP -> {
                genderSelection.show()
                genderTip.hide()
            }
            GenderSwapEvent.HIDE -> {
                genderSelection.hide()
                genderTip.hide()
            }
        }
    }
}
