/*
 * Lists the bottom-bar actions; only the two SHOW_ values open a controller.
 */
package com.elvalia.photoeditorlib.main.action

enum class Action {
    SHOW_CROP_CONTROLLER, SHOW_EFFECT_CONTROLLER, FILTER, BACKGROUND, ADJUST, SPIRAL, DRIP, PORTRAIT, SKETCH, FIT, LIGHT_FX, STICKER, TEXT, MIRROR, MOTION
}
