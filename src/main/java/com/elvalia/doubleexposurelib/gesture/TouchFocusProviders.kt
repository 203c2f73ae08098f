/*
 * Builds one gesture provider per focus type; the same view receives both providers' callbacks, so
 * it implements both listener interfaces.
 */
package com.elvalia.doubleexposurelib.gesture

import com.elvalia.doubleexposurelib.ui.SyvaVexView

class TouchFocusProviders(
    view: SyvaVexView
) {

    val handlers: HashMap<TouchFocusType, GestureDetectorProvider> = hashMapOf(
        TouchFocusType.MASK to MaskGestureProvider(view.context, view),
        TouchFocusType.IMAGE to BackgroundGestureListenerProvider(view.context, view)
    )
}
