/*
 * Each sticker is handled by its own Single, and every Single is held in disposables. A
 * StickerData records either the file path or the drawable id, so decode reads the image from it.
 * The same StickerData then carries the centred position into the view that gets built.
 */
package net.elvalia.stickerkeyboardlib.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.elvalia.gif.GifImageView
import com.elvalia.sticker.StickerData
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.util.file.FileType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Turns a sticker picked on the keyboard into a StickerView in the given layer: the image is
 * decoded off the main thread (a drawable for bundled stickers, the downloaded file for the
 * others), then added centred in the layer. A GIF file plays in a GifImageView from its first frame.
 */
class StickerViewCreator(private val application: Application) {

    /**
     * Disposing this drops any decode that has not yet reached the layer, so no view is added for
     * it.
     */
    val disposables = CompositeDisposable()

    fun addSticker(sticker: Sticker, frameLayout: StickerFrameLayout) {
        // A LocalSticker supplies a file path and an AssetSticker supplies a drawable id. Any
        // other Sticker gets null and 0, so decode throws and the error is only logged.
        val data = StickerData(
            filePath = (sticker as? LocalSticker)?.filePath,
            drawableRes = (sticker as? AssetSticker)?.drawableRes ?: 0
        )
        // The decode runs on the io scheduler, while the success block runs on the main thread,
        // where views can be added.
        disposables.add(
            Single.fromCallable { decode(data) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    data.xPos = (frameLayout.width - bitmap.width) / 2f
                    // Together with xPos, this centres the bitmap: in a 1080×1920 layer, a 500×500
                    // bitmap gets xPos 290 and yPos 710.
                    data.yPos = (frameLayout.height - bitmap.height) / 2f
                    frameLayout.addView(stickerView(frameLayout, bitmap, data))
                }, { error -> Log.e("StickerViewCreator", "Could not show the sticker", error) })
        )
    }

    private fun stickerView(frameLayout: StickerFrameLayout, bitmap: Bitmap, data: StickerData): StickerView {
        val path = data.filePath
        // Only a file path ending in the GIF extension, in any letter case, gets a GifImageView.
        // Everything else, drawables included, gets a still StickerView.
        if (path == null || !path.endsWith(FileType.GIF.extensionName, ignoreCase = true)) {
            return StickerView(frameLayout.context, bitmap, data)
        }
        // data itself is not passed to the GifImageView, so the centred position is copied into
        // the view's stickerData before the file is set.
        return GifImageView(frameLayout.context, bitmap, null, null, data.drawableRes, path).apply {
            stickerData.xPos = data.xPos
            stickerData.yPos = data.yPos
            setFile(File(path), path)
        }
    }

    private fun decode(data: StickerData): Bitmap {
        // A file path takes precedence over a drawable id. If decodeFile or decodeResource returns
        // null, the result is the same exception as a sticker with no image, and the Single passes
        // it to the error handler.
        val bitmap = when {
            data.filePath != null -> BitmapFactory.decodeFile(data.filePath)
            data.drawableRes != 0 -> BitmapFactory.decodeResource(application.resources, data.drawableRes)
            else -> null
        }
        return bitmap ?: throw IllegalArgumentException("The sticker has no image to show")
    }
}
