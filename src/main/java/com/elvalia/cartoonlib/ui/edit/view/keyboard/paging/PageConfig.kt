package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import android.os.Parcelable

/**
 * PageConfig is a parcelable model describing a page of the keyboard view pager
 */
sealed class PageConfig : Parcelable
