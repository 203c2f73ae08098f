/*
 * One click listener shared by several views. Kind selects which type the target is cast to and
 * which of its callbacks fires. The kind must match the target's actual type, or the cast throws.
 */
package app.input

import android.view.View
import app.portrait3.PortraitItemHolder
import com.elvalia.croppylib.inputview.SizeInputView
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorListAdapter
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

class ViewActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as SizeInputView).applyInput()
            }
            // Chooses Google Photos as the gallery app in the picker.
            1 -> (target as NativeAppPickerDialog).selectGalleryApp(GallerySelectionApp.GooglePhotosApp)
            2 -> {
                val self = target as ColorListAdapter.ColorViewHolder
                // The bound color item must be non-null here, or !! throws.
                self.onItemClickListener?.invoke(self.binding.mColorItem!!)
            }
            3 -> (target as CropControllerView).onCropControllerChildClicked?.invoke(CropDetailAction.CROP)
            4 -> {
                val self = target as PortraitItemHolder
                // Passes the holder's current adapter position with its bound view state, which
                // must be non-null.
                self.onItemClick?.invoke(self.bindingAdapterPosition, self.binding.viewState!!)
            }
            else -> (target as ImageSpiralSelectionView).onMaskEditClicked?.invoke()
        }
    }
}
