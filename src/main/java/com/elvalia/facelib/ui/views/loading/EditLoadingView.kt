/*
 * Overlay that shows edit progress. setLoadingState maps a loading kind, or null, to the view's
 * visibility, a title, the progress bar state, a cancel line and a pro group. Callers set
 * onCancelClicked and onProBtnClicked, and taps on the subtitle and the divider forward to them.
 */
package com.elvalia.facelib.ui.views.loading

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.facelib.ui.common.loading.LinearLoadingState
import com.elvalia.facelib.ui.edit.EditUiState.Process
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading.AlmostReady
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading.Analyzing
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading.Cancellable
import com.elvalia.facelib.ui.edit.EditUiState.Process.Loading.Preparing
import app.ext.hide
import app.resource.FaceLibLayouts
import app.resource.StringResources
import viewbinding.LoadingBinding

class EditLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LoadingBinding

    var onCancelClicked: (() -> Unit)? = null
    var onProBtnClicked: (() -> Unit)? = null

    init {
        // Inflated without attaching, then added explicitly, so the binding wraps the inflated
        // root.
        val rootView = LayoutInflater.from(context).inflate(
            FaceLibLayouts.facelib_view_edit_loading,
            this,
            false
        )
        addView(rootView)
        binding = LoadingBinding.bind(rootView)
        hide()
        binding.subtitleText.setOnClickListener {
            onCancelClicked?.invoke()
        }
        binding.divider.setOnClickListener {
            onProBtnClicked?.invoke()
        }
    }

    private fun setInfoText(loading: Process.Loading?) {
        // Kinds not listed here match no branch and leave the title text unchanged.
        when (loading) {
            AlmostReady -> binding.titleText.setText(StringResources.face_lib_photo_edit_process_almost_ready)
            is Analyzing -> binding.titleText.setText(StringResources.face_lib_photo_edit_process_analyzing)
            Cancellable, null -> binding.titleText.setText("")
            Preparing -> binding.titleText.setText(StringResources.face_lib_photo_edit_apply_filter_progress_text)
        }
    }

    fun setLoadingState(loading: Process.Loading?) {
        // Null means no work is running, so the whole overlay leaves the layout with GONE.
        this.visibility = if (loading != null) VISIBLE else GONE
        // The subtitle doubles as the cancel control and is shown only for Cancellable.
        binding.subtitleText.visibility = if (loading == Cancellable) VISIBLE else GONE
        // For example, Cancellable gives a visible view, a shown subtitle, an IDLE bar and a blank
        // title, while null gives GONE, STOP and a blank title.
        val state = when (loading) {
            AlmostReady -> LinearLoadingState.ALMOST_READY
            is Analyzing -> LinearLoadingState.START
            Preparing -> LinearLoadingState.START
            Cancellable -> LinearLoadingState.IDLE
            null -> LinearLoadingState.STOP
            // Process.Loading is an open interface; any other loading kind runs the bar.
            else -> LinearLoadingState.START
        }
        binding.loadingView.setLoadingState(state)
        setInfoText(loading)
        // The pro group shows only for Analyzing with showProView true, and every other kind,
        // including null, hides it.
        binding.group.visibility = if ((loading as? Analyzing)?.showProView == true) {
            VISIBLE
        } else {
            GONE
        }
    }
}
