/*
 * Reacts to the exit confirmation sheet: the primary button disables the fragment's back-pressed
 * callback and then calls onExitConfirmed, while any other result changes nothing.
 */
package com.elvalia.collagelib

import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import kotlin.jvm.internal.Lambda

internal class ObserveExitDialogResult(fragment: CollageFragment) : Lambda<Unit>(1),
  Function1<ActionBottomSheetResult, Unit> {
  private val fragment: CollageFragment

  override fun invoke(actionBottomSheetResult: ActionBottomSheetResult) {
    if (actionBottomSheetResult == ActionBottomSheetResult.PrimaryBtnClick) {
      // Disabled first so that a back press dispatched during the exit is no longer intercepted by
      // this callback.
      fragment.backPressedCallback.setEnabled(false)
      fragment.onExitConfirmed()
    } else if (actionBottomSheetResult == ActionBottomSheetResult.SecondaryBtnClick) {
    }
  }

  init {
    this.fragment = fragment
  }
}
