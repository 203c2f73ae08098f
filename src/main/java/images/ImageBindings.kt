package images

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image address (a URL or a file path) into an image view; an empty one clears it.
 */
object ImageBindings {

    @JvmStatic
    fun setImageUrl(imageView: ImageView, url: String?) {
        if (url.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(null)
            return
        }
        Glide.with(imageView).load(url).into(imageView)
    }
}
