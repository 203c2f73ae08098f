/*
 * Wraps a Function1 as an RxJava Function whose apply passes the function, the input and the
 * labels "$tmp0" and "p0" to v20.b, then casts the result according to variant.
 */
package com.elvalia.doubleexposurelib.segmentation;

import com.applovin.impl.v20;

import app.callback3.Function1;

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult;
import com.elvalia.imagesketchlib.sketchview.SingleBackgroundLoadResult;

import io.reactivex.functions.Function;

public final class SegmentationMapper implements Function {
    // Selects which mapping this instance performs.
    public final int variant;
    public final Function1 function;

    public SegmentationMapper(int variant, Function1 function1) {
        this.variant = variant;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Function1 function = this.function;
        // Variant 0 yields an Integer, 1 a DripLoadResult.Completed, and any other value, such as
        // 2, a SingleBackgroundLoadResult; a non-null result of a different type throws
        // ClassCastException.
        switch (variant) {
            case 0:
                return (Integer) v20.b(function, "$tmp0", obj, "p0", obj);
            case 1:
                return (DripLoadResult.Completed) v20.b(function, "$tmp0", obj, "p0", obj);
            default:
                return (SingleBackgroundLoadResult) v20.b(function, "$tmp0", obj, "p0", obj);
        }
    }
}
