/*
 * RxJava Function that passes the stored Function1 and each item to v20.b. The type field chooses
 * how that result is cast.
 */
package com.elvalia.filebox.core.sync;

import app.callback3.Function1;

import com.applovin.impl.v20;

import kotlin.Unit;

import io.reactivex.functions.Function;

import stream.PosterResult;

public final class SyncSwitchMapper implements Function {
    public final int type;
    public final Function1 function;

    public SyncSwitchMapper(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 casts to PosterResult. Any other value, such as 1 or -1, casts to kotlin Unit.
        switch (this.type) {
            case 0:
                return (PosterResult) v20.b(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (Unit) v20.b(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
