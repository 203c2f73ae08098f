/*
 * Turns an activity result into a list of picked URIs for the stored callback, and lets the same
 * callback act as an RxJava predicate. Only RESULT_OK reaches the callback. The single data URI
 * comes first, then each clip item URI, with duplicates dropped. A missing result intent gives an
 * empty list.
 */
package com.elvalia.filebox.core.sync

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import io.reactivex.functions.Predicate

class MediaSelectionCallback(private val kind:Int, private val callback: (Any) -> Any?): Predicate<Any>,
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val callback = callback
        if (result.resultCode == Activity.RESULT_OK) {
            val callbackResult = result.data?.let {
                // LinkedHashSet keeps the order in which URIs are first seen and drops repeats.
                // For example, data URI A with clip items A and B yields [A, B].
                val uriSet: MutableSet<Uri> = LinkedHashSet<Uri>()
                it.data?.let { uri -> uriSet.add(uri) }
                val hasData = uriSet.isNotEmpty()
                val clipData = it.clipData
                when {
                    clipData != null || hasData -> {
                        clipData?.run {
                            for (i in 0 until itemCount) {
                                getItemAt(i).uri?.let { uri -> uriSet.add(uri) }
                            }
                        }
                        ArrayList(uriSet)
                    }
                    else -> emptyList()
                }
            } ?: emptyList()
            callback.invoke(callbackResult)
        }
    }
    override fun test(t: Any): Boolean {
        return when(kind)
        {
            // The predicate result is the callback's return value cast to Boolean, for every kind.
            0 -> callback.invoke(t) as Boolean
            else -> callback.invoke(t) as Boolean
        }
    }
}
