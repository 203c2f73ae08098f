package com.elvalia.popartlib.gesture

import com.elvalia.popartlib.ui.view.CysaTixView

/**
 * Maps each [TouchFocusType] to the [BackgroundGestureListenerProvider] used in [CysaTixView].
 */
class GestureProviderMap(view: CysaTixView) {

    /**
     * The view serves as both context and listener; the provider is built once, here.
     */
    val providers: HashMap<TouchFocusType, BackgroundGestureListenerProvider> =
        hashMapOf(TouchFocusType.DEFAULT to BackgroundGestureListenerProvider(view.context, view))
}
