/*
 * RxJava Function that passes the stored Function1 and each item to v20.b. The type field chooses
 * how that result is cast.
 */
package com.elvalia.filebox.core;

import app.callback3.Function1;

import com.applovin.impl.v20;

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult;

import io.reactivex.functions.Function;

public final class SwitchMapper implements Function {
    public final int type;
    public final Function1 function;

    public SwitchMapper(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 casts to FileBoxResponse. Every other value, such as 1 or -1, casts to
        // DripLoadResult.SegmentationDripResult, so an unexpected type lands in the second branch.
        switch (this.type) {
            case 0:
                return (FileBoxResponse) v20.b(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (DripLoadResult.SegmentationDripResult) v20.b(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
