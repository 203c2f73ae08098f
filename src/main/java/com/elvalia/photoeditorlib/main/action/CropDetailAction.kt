/*
 * Names the four crop options that the crop controller buttons report.
 */
package com.elvalia.photoeditorlib.main.action

enum class CropDetailAction {
    CROP, ROTATE, TRANSFORM, FLIP
}
