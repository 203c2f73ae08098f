package com.elvalia.canvastext

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * Keeps the text entry fragment of a canvas and places the texts it gives as CanvasTextViews in
 * the canvas's decoration container, centred.
 */
class TextLibHolder {

    var textLibFragment: TextLibFragment? = null

    /** The listener that adds confirmed texts to viewGroup and hides the entry again. */
    fun attach(activity: FragmentActivity, viewGroup: ViewGroup, containerViewId: Int): TextLibFragment.TextLibListener =
        object : TextLibFragment.TextLibListener {
            override fun onTextConfirmed(textData: TextData) {
                val textWidth = textData.textPaint.measureText(textData.message)
                textData.xPos = (viewGroup.width - textWidth) / 2f
                textData.yPos = viewGroup.height / 2f
                viewGroup.addView(CanvasTextView(activity, textData))
                hide(activity)
            }

            override fun onCancelled() {
                hide(activity)
            }
        }

    /** Shows the text entry in containerViewId, adding it the first time. */
    fun openTextFragment(activity: FragmentActivity, viewGroup: ViewGroup, containerViewId: Int) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = textLibFragment
            ?: (fragmentManager.findFragmentByTag(TAG) as TextLibFragment?)
        if (fragment == null) {
            val newFragment = TextLibFragment()
            newFragment.textLibListener = attach(activity, viewGroup, containerViewId)
            textLibFragment = newFragment
            fragmentManager.beginTransaction().add(containerViewId, newFragment, TAG).commitAllowingStateLoss()
        } else {
            textLibFragment = fragment
            fragment.textLibListener = attach(activity, viewGroup, containerViewId)
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }
    }

    private fun hide(activity: FragmentActivity) {
        textLibFragment?.let {
            activity.supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "myTextLibFragmentTag"
    }
}
