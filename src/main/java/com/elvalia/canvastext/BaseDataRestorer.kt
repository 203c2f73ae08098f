package com.elvalia.canvastext

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import com.elvalia.sticker.StickerData
import com.elvalia.sticker.StickerView

/**
 * Puts the decorations a container saved ("base_data_array") back into it after recreation:
 * each sticker is made again from its file or drawable, at its saved place.
 */
class BaseDataRestorer {

    fun restore(activity: Activity?, savedInstanceState: Bundle, container: ViewGroup, containerId: Int) {
        activity ?: return
        val target = activity.findViewById<ViewGroup>(containerId) ?: container
        val saved = savedInstanceState.getParcelableArray("base_data_array") ?: return
        saved.filterIsInstance<StickerData>().forEach { data ->
            val bitmap = when {
                data.filePath != null -> BitmapFactory.decodeFile(data.filePath)
                data.drawableRes != 0 -> BitmapFactory.decodeResource(activity.resources, data.drawableRes)
                else -> null
            } ?: return@forEach
            target.addView(StickerView(activity, bitmap, data))
        }
    }
}
