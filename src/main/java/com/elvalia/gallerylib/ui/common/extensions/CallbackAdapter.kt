/*
 * Adapts a single stored target to three callback roles: a multiple-permission result callback, a
 * window insets listener and an RxJava single source. Each callback casts the same target to what
 * that role needs, so the adapter must be registered only where its target matches. Casts to
 * function types check only the function arity at runtime, so a wrong parameter type would surface
 * when the function is called.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.superapplib.util.insets

/**
 * Shared callback whose [target] is a permission result listener, a window insets listener
 * or a [SyvaVexView], depending on where it is registered.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any?) :
    ActivityResultCallback<Map<String, Boolean>>,
    OnApplyWindowInsetsListener,
    SingleOnSubscribe<Any> {

    /**
     * Defers to SyvaVexView.emitResult, which receives the emitter of each subscription.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        SyvaVexView.emitResult(target as SyvaVexView, emitter)
    }

    /**
     * Stores the latest insets in the shared insets property before calling the listener, so code
     * reading that property sees the values the listener receives. Returning CONSUMED stops these
     * insets from reaching child views.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val listener = target as (WindowInsetsCompat) -> Unit
        insets = windowInsets
        listener(windowInsets)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        // Passes the permission-to-granted map through unchanged.
        val permissionResult = target as (Map<String, Boolean>) -> Unit
        permissionResult(result)
    }
}
