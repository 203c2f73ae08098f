/*
 * Adapts a Function1 to an RxJava Function: apply passes the incoming object and the wrapped
 * function to a helper and casts its result by kind, 0 to Integer and any other value to
 * SpiralCategoryViewState.
 */
package com.elvalia.imagedriplib.view.main.segmentation;

import com.applovin.impl.v20;

import io.reactivex.functions.Function;

import app.callback3.Function1;

import com.elvalia.segmentationuilib.views.spiral.SpiralCategoryViewState;

public final class SegmentationMapper implements Function {

    public final int kind;
    public final Function1 function;

    public SegmentationMapper(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        // Both branches make the same call and differ only in the cast, so a result of the wrong
        // type fails with ClassCastException here rather than downstream.
        switch (kind) {
            case 0:
                return (Integer) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (SpiralCategoryViewState) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
