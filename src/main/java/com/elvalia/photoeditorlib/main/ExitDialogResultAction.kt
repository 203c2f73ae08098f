/*
 * Handles the answer from the exit bottom sheet. The primary button logs a cancel with the
 * fragment's stored module name and reference, then closes the editor with false. The secondary
 * button leaves everything unchanged.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.photoeditorlib.main.TextLayoutUtil.logCancel

internal class ExitDialogResultAction(private val fragment: PhotoEditorFragment) : (ActionBottomSheetResult) -> Unit {

    override fun invoke(result: ActionBottomSheetResult) {
        when (result) {
            ActionBottomSheetResult.PrimaryBtnClick -> {
                logCancel(fragment.lastModuleName, fragment.lastModuleRef)
                fragment.closeFragment(false)
            }
            ActionBottomSheetResult.SecondaryBtnClick -> {
                //Do nothing
            }
        }
    }
}
