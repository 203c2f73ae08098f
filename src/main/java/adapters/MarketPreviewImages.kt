package adapters

import androidx.appcompat.widget.AppCompatImageView
import app.imageload.loadImage

/**
 * The market list's preview images (font groups and sticker packs), loaded from their URLs; a
 * missing URL leaves the view as it is.
 */
fun AppCompatImageView.loadFontPreviewImageFromUrl(url: String?) {
    url?.let { loadImage(this, it) }
}

fun AppCompatImageView.loadStickerPreviewImageFromUrl(url: String?) {
    url?.let { loadImage(this, it) }
}
