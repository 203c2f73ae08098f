// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView

// viewclick/ViewClickListener.kt, onClick's `when (type)`, branch 1 (Unresolved reference 'onDetailClosed'.):
            1 -> {
                (target as ImageTextureSelectionView).onTextureSelectedListener?.invoke(
                    target.currentSelectionState
                )
                // The listener gets the current selection before the animation plays and the
                // detail closes.
                target.playRevealAnimation()
                target.backgroundDetailVisibilityListener?.onDetailClosed()
            }
