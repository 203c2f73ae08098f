/*
 * A sealed hierarchy, so a when over ImageFilterAction can be exhaustive without an else branch.
 * The objects are single instances.
 */
package com.elvalia.imagefilterlib

/**
 * What the filter screen does with the latest selection of one of its lists.
 */
sealed class ImageFilterAction {
    object Share : ImageFilterAction()
    /**
     * The classes are not data classes, so two instances with equal fields still compare unequal.
     */
    class Toggle(val forceHide: Boolean) : ImageFilterAction()
    object Dismiss : ImageFilterAction()
    class Reset(val visible: Boolean) : ImageFilterAction()
    class GlitchToggle(val animated: Boolean) : ImageFilterAction()
    object GlitchDismiss : ImageFilterAction()
    class GlitchReset(val visible: Boolean) : ImageFilterAction()
    class OverlayToggle(val animated: Boolean) : ImageFilterAction()
    object OverlayDismiss : ImageFilterAction()
    class OverlayReset(val visible: Boolean) : ImageFilterAction()
    class AdjustToggle(val item: Int, val animated: Boolean) : ImageFilterAction()
    class AdjustChange(val item: Int, val value: Boolean) : ImageFilterAction()
}
