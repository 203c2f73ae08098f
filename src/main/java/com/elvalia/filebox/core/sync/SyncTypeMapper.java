/*
 * RxJava Function that passes the stored Function1 and each item to v20.b. The type field chooses
 * how that result is cast.
 */
package com.elvalia.filebox.core.sync;

import app.callback3.Function1;

import com.applovin.impl.v20;

import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult;

import io.reactivex.functions.Function;

import stream.GlitchResult;

public final class SyncTypeMapper implements Function {
    public final int type;
    public final Function1 function;

    public SyncTypeMapper(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 casts to GlitchResult. Any other value, such as 1 or -1, casts to
        // PortraitLoadResult.Empty, and a result of another type throws ClassCastException.
        switch (this.type) {
            case 0:
                return (GlitchResult) v20.b(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (PortraitLoadResult.Empty) v20.b(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
