package com.elvalia.cartoonlib.ui.edit

import com.elvalia.cartoonlib.ui.edit.view.keyboard.KeyboardState

// Predicate used when building the page items flow of a category.
internal val KeyboardState.isSuccessState: Boolean
    get() = this is KeyboardState.Success
