/*
 * Wraps the error shown by the dialog so it can travel in a Bundle.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorDialogFragmentData(
    val error: Throwable
) : Parcelable
