/*
 * Lets one stored function serve as both an RxJava Function and a ReactivePredicate. Each call
 * passes the function and the input to v20.b, and the mode only changes how apply casts the
 * result.
 */
package com.elvalia.fontslib.loader.typeface;

import app.callback3.Function1;

import com.applovin.impl.v20;

import java.util.List;

import rx.PreviewResult;
import io.reactivex.functions.Function;
import rxfunctions.ReactivePredicate;

public final class TypefaceMapper implements Function, ReactivePredicate {
    public final int mode;
    public final Function1 function;

    public TypefaceMapper(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object p0) {
        // Mode 0 casts to PreviewResult and any other mode casts to List; a result of another type
        // throws ClassCastException.
        switch (this.mode) {
            case 0:
                return (PreviewResult) v20.b(this.function, "$tmp0", p0, "p0", p0);
            default:
                return (List) v20.b(this.function, "$tmp0", p0, "p0", p0);
        }
    }

    @Override
    public final boolean test(Object p0) {
        switch (this.mode) {
            case 0:
                // The result must be a non-null Boolean, or the unboxing throws.
                return ((Boolean) v20.b(this.function, "$tmp0", p0, "p0", p0)).booleanValue();
            default:
                return ((Boolean) v20.b(this.function, "$tmp0", p0, "p0", p0)).booleanValue();
        }
    }
}
