package com.elvalia.fontslib.preferences;

import app.callback3.Function1;

import com.applovin.impl.v20;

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
    public final Object apply(Object p0) {
        switch (this.mode) {
            case 0:
                return (List) v20.b(this.function, "$tmp0", p0, "p0", p0);
            default:
                return (Resource) v20.b(this.function, "$tmp0", p0, "p0", p0);
        }
    }
}
