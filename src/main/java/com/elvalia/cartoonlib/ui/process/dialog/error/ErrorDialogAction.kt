/*
 * Lists the two results the error dialog reports, Cancel and Retry, as parcelable singleton
 * objects.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ErrorDialogAction : Parcelable {

    @Parcelize
    object Cancel : ErrorDialogAction()

    @Parcelize
    object Retry : ErrorDialogAction()
}
