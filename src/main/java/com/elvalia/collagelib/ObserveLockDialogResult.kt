/*
 * Forwards the lock confirmation sheet's result to the fragment: only the primary button calls
 * onLockConfirmed, and the secondary button or any other result is ignored.
 */
package com.elvalia.collagelib

import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import kotlin.jvm.internal.Lambda

internal class ObserveLockDialogResult(fragment: CollageFragment) : Lambda<Unit>(1),
  Function1<ActionBottomSheetResult, Unit> {
  private val fragment: CollageFragment

  override fun invoke(actionBottomSheetResult: ActionBottomSheetResult) {
    if (actionBottomSheetResult == ActionBottomSheetResult.PrimaryBtnClick) {
      fragment.onLockConfirmed()
    } else if (actionBottomSheetResult == ActionBottomSheetResult.SecondaryBtnClick) {
    }
  }

  init {
    this.fragment = fragment
  }
}
