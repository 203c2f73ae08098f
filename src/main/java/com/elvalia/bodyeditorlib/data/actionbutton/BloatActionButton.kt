/*
 * Bloat action buttons: one scale button plus SELF, with no idle value.
 */
package com.elvalia.bodyeditorlib.data.actionbutton

enum class BloatActionButton {
    SCALE,
    SELF
}
