/*
 * Declares a source of three non-null detectors: Android's GestureDetector and
 * ScaleGestureDetector plus a RotateGestureDetector, each fetched through its own getter.
 */
package com.elvalia.doubleexposurelib.gesture;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import gesture2.RotateGestureDetector;

import org.jetbrains.annotations.NotNull;

public interface GestureDetectorProvider {

    /**
     * Provides the gesture detector.
     */
    @NotNull
    GestureDetector getGestureDetector();

    @NotNull
    ScaleGestureDetector getScaleGestureDetector();

    @NotNull
    RotateGestureDetector getGestureHandler();

}
