/*
 * Carries the text controller type that the toolbar title shows.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.texteditorlib.ui.view.TextControllerType

data class TextToolbarTitleViewState(val selectedType: TextControllerType)
