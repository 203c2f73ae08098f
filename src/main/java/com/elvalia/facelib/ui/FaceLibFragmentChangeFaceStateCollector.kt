package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import viewbinding.EditFragmentBinding

/**
 * Renders the change-face view.
 */
internal class FaceLibFragmentChangeFaceStateCollector(private val binding: EditFragmentBinding) : Function1<ChangeFaceState, Unit> {

  /**
   * The change-face state is passed straight to the change-face view, unchanged.
   */
  override fun invoke(state: ChangeFaceState) {
    binding.changeFaceView.setState(state)
  }
}
