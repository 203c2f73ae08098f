/*
 * Adapts a Function1 to an RxJava Function: apply passes the wrapped function and the incoming
 * object to v20.b, then casts the result by classId, to FXLoadState.FXRemoteState for 0 or to List
 * otherwise.
 */
package com.elvalia.imagefxlib.fxloader;

import com.applovin.impl.v20;

import app.callback3.Function1;

import java.util.List;

import io.reactivex.functions.Function;

public final class FxLoaderMapper implements Function {
    // 0 maps to a remote FX state, any other value maps to a list
    public final int classId;
    public final Function1 function;

    public FxLoaderMapper(int classId, Function1 function) {
        this.classId = classId;
        this.function = function;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.classId) {
            case 0: {
                // The same incoming object is passed under both the "$tmp0" and "p0" labels.
                return (FXLoadState.FXRemoteState) v20.b(this.function, "$tmp0", object, "p0", object);
            }
            default: {
                return (List) v20.b(this.function, "$tmp0", object, "p0", object);
            }
        }
    }
}
