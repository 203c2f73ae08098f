package com.applovin.impl

import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * The save of the mask edit screen: writes the edited mask into the cache folder "mask_edit" and
 * emits the file's path, or an error when there is no mask or the context is gone.
 */
class MaskEditSaveOnSubscribe(private val fragment: MaskEditFragment) : SingleOnSubscribe<String> {

    override fun subscribe(emitter: SingleEmitter<String>) {
        val context = fragment.context
        val mask = fragment.binding.maskEditView.result
        if (context == null || mask == null || mask.isRecycled) {
            emitter.tryOnError(IllegalStateException("No mask to save"))
            return
        }
        val folder = File(context.cacheDir, "mask_edit").apply { mkdirs() }
        val file = File(folder, "mask_${System.currentTimeMillis()}.png")
        OpenCVLib.saveBitmapToFile(file.absolutePath, mask)
        emitter.onSuccess(file.absolutePath)
    }
}
