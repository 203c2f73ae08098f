/*
 * RxJava Function that passes the stored Function1 and each item to v20.b. The type field chooses
 * how that result is cast.
 */
package com.elvalia.filebox.recorder.client;

import app.callback3.Function1;

import com.applovin.impl.v20;

import java.util.List;

import io.reactivex.functions.Function;

import stream.PreviewResult;

public final class RecordListMapper implements Function {
    public final int type;
    public final Function1 function;

    public RecordListMapper(int type, Function1 function1) {
        this.type = type;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Type 0 casts to PreviewResult. Any other value casts to List, and a result of another
        // type throws ClassCastException.
        switch (this.type) {
            case 0:
                return (PreviewResult) v20.b(this.function, "$tmp0", obj, "p0", obj);
            default:
                return (List) v20.b(this.function, "$tmp0", obj, "p0", obj);
        }
    }
}
