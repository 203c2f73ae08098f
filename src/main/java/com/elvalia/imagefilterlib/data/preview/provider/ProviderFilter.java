/*
 * A ReactivePredicate whose test hands each argument, along with the stored Invokable, to v20.b
 * and returns that result cast to Boolean and unboxed.
 */
package com.elvalia.imagefilterlib.data.preview.provider;

import callback.Invokable;

import com.applovin.impl.v20;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.segmentationuilib.SegmentationView;

import functions.ReactivePredicate;

public final class ProviderFilter implements ReactivePredicate {
    public final int selector;
    public final Invokable function;

    public ProviderFilter(int selector, Invokable function) {
        this.selector = selector;
        this.function = function;
    }

    @Override // functions.ReactivePredicate
    public final boolean test(final Object obj) {
        Invokable function = this.function;
        // All three branches call v20.b with the same arguments, so the selector changes nothing
        // in the returned value; values other than 0 and 1 fall to the last branch.
        switch (this.selector) {
            case 0:
                // A null result here would throw NullPointerException when unboxed to the boolean
                // return type.
                return (Boolean) v20.b(function, "$tmp0", obj, "p0", obj);
            case 1:
                {
                    int defaultValue = ImagePosterView.defaultValue;
                    return (Boolean) v20.b(function, "$tmp0", obj, "p0", obj);
                }
            default:
                {
                    int defaultValue = SegmentationView.defaultValue;
                    return (Boolean) v20.b(function, "$tmp0", obj, "p0", obj);
                }
        }
    }
}
