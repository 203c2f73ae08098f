package com.elvalia.imagesketchlib;

/**
 * View ids of the sketch progress controller's layout that its binding looks up.
 */
public final class SketchViewIds {
    public static final int progressStartPointSlider = R.id.progressStartPointSlider;
    public static final int progressControllerOptionsTabLayout = R.id.progressControllerOptionsTabLayout;

    private SketchViewIds() {
    }
}
