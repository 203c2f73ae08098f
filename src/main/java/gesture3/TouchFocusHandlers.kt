/*
 * Maps each TouchFocusType to a gesture handler; only IMAGE is registered, and the view serves as
 * both the context source and the GestureListener.
 */
package gesture3

import com.elvalia.imageposterlib.gesture.TouchFocusType
import com.elvalia.imageposterlib.ui.ImagePosterView

class TouchFocusHandlers(view: ImagePosterView) {

    val handlers = hashMapOf<TouchFocusType, PosterGestureHandler>(
        Pair(
            TouchFocusType.IMAGE,
            PosterGestureHandler(
                view.context,
                view
            )
        )
    )
}
