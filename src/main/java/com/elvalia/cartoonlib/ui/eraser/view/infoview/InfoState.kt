/*
 * Lists the states the toolbar reads: Gone hides an image, and Open also clicks it.
 */
package com.elvalia.cartoonlib.ui.eraser.view.infoview

enum class InfoState {
    Visible,
    Open,
    Gone
}
