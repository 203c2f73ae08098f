/*
 * Names the three effect options that the effect controller buttons report.
 */
package com.elvalia.photoeditorlib.main.action

enum class EffectDetailAction {
    MOTION, GLITCH, MIRROR
}
