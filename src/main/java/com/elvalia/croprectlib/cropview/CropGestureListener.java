package com.elvalia.croprectlib.cropview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns scroll gestures into crop-view panning through the view's gesture handler.
 */
public final class CropGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final CropView cropView;

    public CropGestureListener(CropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The scrolling flag is set before the move is forwarded.
        this.cropView.isScrolling = true;
        // distanceX and distanceY are the GestureDetector distances since the previous scroll event,
        // not absolute positions.
        this.cropView.gestureHandler.scrollBy(distanceX, distanceY);
        return true;
    }
}
