/*
 * Adapts a Kotlin Function1 to RxJava's Function, invoking it on each input and casting the result
 * according to mode.
 */
package com.elvalia.fontslib.preferences;

import kotlin.jvm.functions.Function1;

import java.util.List;

import app.data.resource.Resource;
import io.reactivex.functions.Function;

public final class PreferencesMapper implements Function {
    public final int mode;
    public final Function1 function;

    public PreferencesMapper(int mode, Function1 function) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final Object apply(Object input) {
        // Mode 0 expects a List and any other mode a Resource; a mismatch throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                return (List) this.function.invoke(input);
            default:
                return (Resource) this.function.invoke(input);
        }
    }
}
