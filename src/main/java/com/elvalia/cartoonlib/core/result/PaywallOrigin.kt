/*
 * Names the edit-screen entry point that led to a paywall result.
 */
package com.elvalia.cartoonlib.core.result

enum class PaywallOrigin {
    EditOpen,
    EditWatermark,
    EditToolbar;
}
