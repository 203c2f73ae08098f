/*
 * Loads the image at a URL into a view through Glide, showing a circular progress drawable until
 * the image arrives.
 */
package app.imageload

import androidx.appcompat.widget.AppCompatImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide

fun loadImage(imageView: AppCompatImageView, imageUrl: String) {

    val circularProgressDrawable = CircularProgressDrawable(imageView.context).apply {
        this.strokeWidth = 5f
        this.centerRadius = 30f
        // Without start the placeholder would be drawn but would not spin.
        this.start()
    }

    Glide.with(imageView.context)
        .load(imageUrl)
        .placeholder(circularProgressDrawable)
        .into(imageView)
}
