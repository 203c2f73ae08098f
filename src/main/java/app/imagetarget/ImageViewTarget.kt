/*
 * Wraps an image view so placeholder, error and result callbacks each swap its drawable, and ties
 * any Animatable drawable to a lifecycle: onStart and onStop set a started flag, then start or
 * stop the current drawable. Equality and hash rest only on the wrapped view, so two targets over
 * one view are equal.
 */
package app.imagetarget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.transition.TransitionTarget

class ImageViewTarget(private val imageView: AppCompatImageView) : ViewTarget<ImageView>, TransitionTarget, DefaultLifecycleObserver {

    /**
     * Stays false until onStart, so drawables set before then are stopped rather than started.
     */
    private var isStarted = false

    override fun getView(): ImageView {
        return imageView
    }
    override fun onStart2(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onError(errorDrawable: Drawable?) {
        setDrawable(errorDrawable)
    }

    override fun onSuccess(result: Drawable?) {
        setDrawable(result)
    }

    private fun updateAnimation() {
        (imageView.drawable as? Animatable)?.apply {
            if (isStarted) {
                start()
            } else {
                stop()
            }
        }
    }

    private fun setDrawable(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        updateAnimation()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other is ImageViewTarget) {
            if (imageView == other.imageView) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }
}
