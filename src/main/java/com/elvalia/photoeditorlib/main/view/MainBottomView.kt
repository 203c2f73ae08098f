/*
 * A bottom bar that hosts a tab layout and the crop and effect sliding controllers. It registers a
 * MainBottomViewTabListener built with this view on the tab layout. Button clicks in the
 * controllers are forwarded to the crop-detail and effect-detail listeners, which the setters
 * install. syncControllers decides which controller is visible for an action. After each call, at
 * most one of the two controllers is shown.
 */
package com.elvalia.photoeditorlib.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.binding.CropEffectBinding
import com.elvalia.photoeditorlib.main.PhotoEditorInitialViewState
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import app.ext.inflateAndAttach
import com.elvalia.photoeditorlib.R

class MainBottomView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attributeSet,
    defStyle
) {


    private val binding = inflateAndAttach<CropEffectBinding>(R.layout.view_main_bottom)

    /**
     * Internal, unlike the other two listeners, so code elsewhere in the module can reach it.
     */
    internal var onActionSelectedListener: ((Action) -> Unit)? = null
    private var onCropDetailActionSelectedListener: ((CropDetailAction) -> Unit)? = null

    private var onEffectDetailActionSelectedListener: ((EffectDetailAction) -> Unit)? = null

    init {
        binding.tabLayout.addOnTabSelectedListener(MainBottomViewTabListener(this))

        //Forward controller selections to the listeners.
        binding.cropControllerView.onCropControllerChildClicked = {
            onCropDetailActionSelectedListener?.invoke(it)
        }

        binding.effectControllerView.onEffectControllerChildClicked = {
            onEffectDetailActionSelectedListener?.invoke(it)
        }
    }

    fun setInitialViewState(initialViewState: PhotoEditorInitialViewState) {
        binding.setTabState(initialViewState)
    }

    fun setOnActionSelected(onActionSelected: (Action) -> Unit) {
        onActionSelectedListener = onActionSelected
    }

    fun setOnCropDetailActionSelected(onCropDetailActionSelected: (CropDetailAction) -> Unit) {
        onCropDetailActionSelectedListener = onCropDetailActionSelected
    }

    fun setOnEffectDetailActionSelected(onEffectDetailActionSelected: (EffectDetailAction) -> Unit) {
        onEffectDetailActionSelectedListener = onEffectDetailActionSelected
    }

    companion object {
        @JvmStatic
        fun syncControllers(mainBottomView: MainBottomView, action: Action) {
            when (action) {
                Action.SHOW_CROP_CONTROLLER -> {
                    // Pressing crop twice shows the controller and then hides it; the effect
                    // slideOut does nothing if that controller is already hidden.
                    mainBottomView.binding.cropControllerView.toggleSlide()
                    mainBottomView.binding.effectControllerView.slideOut()
                }

                Action.SHOW_EFFECT_CONTROLLER -> {
                    mainBottomView.binding.effectControllerView.toggleSlide()
                    mainBottomView.binding.cropControllerView.slideOut()
                }

                else -> {
                    mainBottomView.binding.cropControllerView.slideOut()
                    mainBottomView.binding.effectControllerView.slideOut()
                }
            }
        }
    }

}
