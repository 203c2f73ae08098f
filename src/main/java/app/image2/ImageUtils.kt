package app.image2

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.imagefilterlib.DrawableResourceIds
import com.squareup.picasso.Picasso

/**
 * Loads the image at bitmapUri into imageView with a gray placeholder, or clears imageView for an empty uri.
 */
fun showImage(bitmapUri: Uri, imageView: AppCompatImageView) {
    // Uri.EMPTY is compared by value, and an empty uri never reaches Picasso.
    if (Uri.EMPTY != bitmapUri) {
        Picasso
            .get()
            .load(bitmapUri)
            .placeholder(DrawableResourceIds.placeholder_gray)
            .into(imageView)
    } else {
        // Resource id 0 sets no drawable, so the view shows nothing.
        imageView.setImageResource(0)
    }
}
