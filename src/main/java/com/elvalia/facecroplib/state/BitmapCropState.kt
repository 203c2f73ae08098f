/*
 * States of one bitmap crop: none, in progress, success or error.
 */
package com.elvalia.facecroplib.state

/**
 * BitmapCrop states.
 */
enum class BitmapCropState {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    ERROR
}
