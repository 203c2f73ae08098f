// Branches of shared click dispatchers that stay out of the build. Each is headed by its
// dispatcher's file and branch and why it stays out: a repeat of a click its screen has written
// inline since the first commit, or a member no class declares. No file builds these kinds.
// This file is left out of the build (build/left-out.txt).

// Imports these lines use:
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView

// viewclick/ViewClickListener.kt, onClick's `when (type)`, branch 1 (a repeat of ImageTextureSelectionView.kt:95, the apply button; the selection already reaches onTextureSelectedListener on each item tap, :80):
            1 -> {
                (target as ImageTextureSelectionView).onTextureSelectedListener?.invoke(
                    target.currentSelectionState
                )
                // The listener gets the current selection before the animation plays and the
                // detail closes.
                target.playRevealAnimation()
                target.backgroundDetailVisibilityListener?.onDetailClosed()
            }
