/*
 * An RxJava Function that hands each argument, along with the Invokable it was built with, to
 * v20.b and casts what comes back to the type picked by the selector.
 */
package com.elvalia.imagefilterlib.data.preview;

import callback.Invokable;

import com.applovin.impl.v20;
import com.elvalia.segmentationuilib.views.spiral.shapeloader.SpiralShapeLoader;

import io.reactivex.functions.Function;

import results.PreviewResult;

public final class PreviewMapper implements Function {
    public final int selector;
    public final Invokable function;

    public PreviewMapper(int selector, Invokable function) {
        this.selector = selector;
        this.function = function;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(final Object obj) {
        Invokable function = this.function;
        // Selector 0 casts to PreviewResult; any other value, negatives included, casts to
        // SpiralShapeLoader.SegmentationShapeState, and a returned object of another type throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return (PreviewResult) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (SpiralShapeLoader.SegmentationShapeState) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
